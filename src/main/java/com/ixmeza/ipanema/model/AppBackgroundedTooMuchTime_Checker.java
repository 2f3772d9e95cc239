/*
 * Receives the alarm set by AlarmScheduler. When the app has not been seen in the foreground for
 * more than 72 hours, it posts a notification that opens IpanemaPresentaActivity. The foreground
 * time comes from save(), which BackgroundAppChecker calls on each poll while the app stays on
 * top, and load() reads it back from the same preferences.
 */
package com.ixmeza.ipanema.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.ixmeza.ipanema.IpanemaPresentaActivity;
import com.ixmeza.ipanema.R;

import java.util.Calendar;

public class AppBackgroundedTooMuchTime_Checker extends BroadcastReceiver 
{
	/**
	 * AlarmScheduler sets its alarm this long ahead, plus a margin, so the gap is long enough when
	 * the receiver fires.
	 */
	public static final int BACKGROUNDED_TIME_IN_MILLIS_MAX = 1000 * 3600 * 72; // -> 3 dias (en milisegundos)
	
	private static final String SCHEDULED_NOTIFICATIONS_KEY = "__q33";
	private static final String SCHEDULED_NOTIFICATION_DATE_KEY = "_:W2";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		long timestamp_app_last_entered_on_foreground = load(context);
		// load() returns 1 when nothing was ever saved, so the gap is then nearly the whole epoch
		// time and the notification is shown.
		if ((Calendar.getInstance().getTimeInMillis() - timestamp_app_last_entered_on_foreground) > BACKGROUNDED_TIME_IN_MILLIS_MAX)
		{
			Intent resultIntent = new Intent(context, IpanemaPresentaActivity.class);
			// The receiver's context is not an activity, so the launch needs a new task.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			NotificationManager mNotifyManager = 
			        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			    PendingIntent pi = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			    NotificationCompat.Builder mBuilder =
			    	new NotificationCompat.Builder(context);
			    mBuilder.setContentTitle("Regalate un descanso. Entrá a Modo Ipanema.")
			    .setContentText("Entrá a Modo Ipanema y desconectate de todo que querés desconectarte.")
			    .setSmallIcon(R.drawable.ic_launcher)
			    .setContentIntent(pi)
			    .setAutoCancel(true);
			    // The fixed id 5 makes each new reminder replace the previous one rather than
			    // stack.
			    mNotifyManager.notify(5, mBuilder.build());
		}
	}
	
	public static void save(Context ctx) 
	{
		SharedPreferences settings = ctx.getSharedPreferences(SCHEDULED_NOTIFICATIONS_KEY, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    
	    Calendar calendar = Calendar.getInstance();
	    long timestamp_app_last_entered_on_foreground = calendar.getTimeInMillis();
	    
	    editor.putLong(SCHEDULED_NOTIFICATION_DATE_KEY, timestamp_app_last_entered_on_foreground);
	    
	    editor.commit();
	}
	
	private long load(Context ctx) 
	{
		SharedPreferences settings = ctx.getSharedPreferences(SCHEDULED_NOTIFICATIONS_KEY, Context.MODE_PRIVATE);
		long timestamp_app_last_entered_on_foreground = settings.getLong(SCHEDULED_NOTIFICATION_DATE_KEY, 1);
	    
	    return timestamp_app_last_entered_on_foreground;
	}
}
