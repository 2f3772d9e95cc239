/*
 * Reacts to incoming SMS and ringing-call broadcasts by posting one notification that suggests a
 * drink, but only while the app is not in the background. The counters of
 * NotificationContentProvider are loaded first. After a half-second delay, allowNotifications
 * decides whether to send. sendNotification then builds the content and a notification that opens
 * IncomingCallMessageActivity with the recipe.
 */
package com.ixmeza.ipanema.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixmeza.ipanema.IncomingCallMessageActivity;
import com.ixmeza.ipanema.Ipanema;
import com.ixmeza.ipanema.R;

import java.util.HashMap;

public class PhoneRingingBroadcastReceiver extends BroadcastReceiver {

		
    @Override
    public void onReceive(final Context context, Intent intent) {
    	
		BackgroundAppChecker.getInstance(context);
		// Loads the saved notification counters before allowNotifications reads them.
		NotificationContentProvider.getInstance(context);
		
		// Nothing is posted when isAppTaskInBackground returns true.
		if(BackgroundAppChecker.isAppTaskInBackground(context)) {
            Log.v("BackgroundAppChecker", "in background");
        } else {
            Log.v("BackgroundAppChecker", "in foreground");
        
	        Log.v("PhoneReceiver", "onreceive");
	        Bundle extras = intent.getExtras();
	        if (extras != null)
	        {
	            // An SMS leads to a notification with an SMS title (false); any other broadcast
	            // with extras is treated as a phone-state change.
	            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
		            Log.v("PhoneReceiver", "ringing...");
		            
		            // The limit is checked when the delayed task runs, so it reads the counters at
		            // that moment.
		            new Handler().postDelayed(new Runnable() {					
						@Override
						public void run() {
							if(NotificationContentProvider.allowNotifications())
								sendNotification(context, false);
						}
					}, 500);
	            }
	            
	            else {
		            String state = extras.getString(TelephonyManager.EXTRA_STATE);
		            Log.v("PhoneReceiver", state);
		            // Only the ringing state posts a notification; other phone states are only
		            // logged.
		            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
		            {
			            Log.v("PhoneReceiver", "ringing...");
			            
			            new Handler().postDelayed(new Runnable() {					
							@Override
							public void run() {
								Log.e("STATE LLAMADA", "LLAMADA INICIADA!");
								
								if(NotificationContentProvider.allowNotifications())
									sendNotification(context, true);
							}
						}, 500);
		            }
	            }
	        }
        }
    }
    
    @SuppressWarnings("deprecation")
	private void sendNotification(Context context, boolean tipoEventoEsLlamada){
		
		// Notification content, solo texto y iconos!
		
		HashMap<String, String> map = NotificationContentProvider.getInstance(context).getNotificationContent(tipoEventoEsLlamada);
		
		// Intent
		
		Intent incoming = new Intent(context, IncomingCallMessageActivity.class);
		// The activity is launched from outside an activity, which needs a new task.
		incoming.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		incoming.putExtra(Ipanema.KEY_NOMBRE_TRAGO, map.get(NotificationContentProvider.KEY_RECIPE_NAME));
		incoming.putExtra(Ipanema.KEY_RECETA_TRAGO, map.get(NotificationContentProvider.KEY_RECIPE_FORMULA));
		// The notification title is passed to the activity as its text.
		incoming.putExtra(Ipanema.KEY_TEXTO_NOTIFICACION, map.get(NotificationContentProvider.KEY_TITLE));
		NotificationManager mNotifyManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with each new recipe.
		PendingIntent pi = PendingIntent.getActivity(context, 0, incoming, PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		// This Builder constructor is deprecated, hence the suppressed warning on the method.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle( map.get(NotificationContentProvider.KEY_TITLE) )
        .setContentText( (map.get(NotificationContentProvider.KEY_TEXT)) )
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentIntent(pi)
        .setAutoCancel(true);

        // The fixed id 5 makes each new notification replace the previous one instead of adding
        // another.
        mNotifyManager.notify(5, builder.build());
	}
}
