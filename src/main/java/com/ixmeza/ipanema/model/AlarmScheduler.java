/*
 * Keeps one wake-up alarm pending that broadcasts to AppBackgroundedTooMuchTime_Checker 72 hours
 * plus 20 minutes after the latest reset. The alarm is set when the singleton is built, which also
 * registers it with BackgroundAppChecker and so starts polling. It is set again on every change
 * between background and foreground.
 */
package com.ixmeza.ipanema.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmScheduler implements BackgroundListener
{
	/**
	 * 20 minutes in ms, 1,200,000; added to the 259,200,000 ms limit, it puts the alarm
	 * 260,400,000 ms ahead.
	 */
	private static final int DELTA_TIME = 1000*60*20;
	
	private static AlarmScheduler singletonInstance;
	private static Context ctx;
	
	private AlarmScheduler(Context ctx)
	{
		AlarmScheduler.ctx = ctx;
		BackgroundAppChecker.getInstance(AlarmScheduler.ctx).addListener(this);
		
		createScheduledAlarm();
	}

	private static void createScheduledAlarm() 
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MILLISECOND, AppBackgroundedTooMuchTime_Checker.BACKGROUNDED_TIME_IN_MILLIS_MAX + DELTA_TIME);
		
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		int intentId = 11123345;

		Intent intent = new Intent(ctx, AppBackgroundedTooMuchTime_Checker.class);
		// The same request code, target and FLAG_UPDATE_CURRENT are used each time, so
		// AlarmManager.set replaces the earlier alarm instead of adding another.
		PendingIntent pendingIntent = 
				PendingIntent.getBroadcast(ctx, intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		
		Log.e("AlarmScheduler", "createScheduledAlarm for " + calendar.get(Calendar.YEAR) + "/" + calendar.get(Calendar.MONTH) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
	}

	public static BackgroundListener getInstance(Context ctx)
	{
		if (singletonInstance == null)
		{
			singletonInstance = new AlarmScheduler(ctx);
		}
		return singletonInstance;
	}
	
	
	

	@Override
	public void handleEnterBackground()
	{
		createScheduledAlarm();
	}

	@Override
	public void handleResumeFromBackground()
	{
		createScheduledAlarm();
	}
}
