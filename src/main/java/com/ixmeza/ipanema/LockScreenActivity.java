/*
 * Posts a notification that suggests a fixed drink, then closes at once. Tapping it opens
 * IncomingCallMessageActivity with the drink's name and recipe as extras. No notification-text
 * extra is set, so that screen reads null for it.
 */
package com.ixmeza.ipanema;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.LinearLayout;

public class LockScreenActivity extends Activity {
	
	private static final String TAG = "PhoneReceiver";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "activity oncreate");
		LinearLayout view = new LinearLayout(this);
	    android.widget.LinearLayout.LayoutParams params = new    LinearLayout.LayoutParams(    LinearLayout.LayoutParams.MATCH_PARENT,     LinearLayout.LayoutParams.MATCH_PARENT);
	     view.setLayoutParams(params);
	     // The empty, transparent, full-size layout means nothing visible is drawn before finish.
	     view.setBackgroundColor(Color.TRANSPARENT);
	    setContentView(view);
	    
	    
	    String nombreTrago = "Summer Lemmon";
	    String recetatrago = "mezclá jugo de limón con leche, yogurt natural, un toque de miel y hielo picado.";
	    
	    
	    
	    
	    
		Intent incoming = new Intent(LockScreenActivity.this, IncomingCallMessageActivity.class);
    	incoming.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	incoming.putExtra(Ipanema.KEY_NOMBRE_TRAGO, nombreTrago);
    	incoming.putExtra(Ipanema.KEY_RECETA_TRAGO, recetatrago);
    	
    	NotificationManager mNotifyManager;
    	mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
    	// its extras with these.
    	PendingIntent pi = PendingIntent.getActivity(LockScreenActivity.this, 0, incoming, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(LockScreenActivity.this);
		// With auto-cancel set, tapping the notification removes it.
		mBuilder.setContentTitle("La rutina te acaba de llamar")
		.setContentText("Mejor entra en Modo Ipanema, preparate un SUMER LEMMON, y pasala bien”. (pegar link)")
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentIntent(pi)
		.setAutoCancel(true);
		
		// The id is fixed at 5, so each new post replaces the previous notification instead of
		// adding another.
		mNotifyManager.notify(5, mBuilder.build());
	    
	    // Finishing right after posting keeps this activity out of the back stack.
	    finish();
	        
	        
	        
	 }
	
}
