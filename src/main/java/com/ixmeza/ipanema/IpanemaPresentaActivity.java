package com.ixmeza.ipanema;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixmeza.ipanema.model.AlarmScheduler;
import com.ixmeza.ipanema.model.BackgroundAppChecker;
import com.ixmeza.ipanema.social.Social;

public class IpanemaPresentaActivity extends IpanemaActivity{

	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipanema_presenta);
		
		// Social is set up with this activity and its saved state before the Twitter login below
		// uses Social.twitterLogger.
		Social.getInstance(this, savedInstanceState);
		Social.getInstance(null, null);
		Social.twitterLogger.logIn(this,false);

		// add delay between the screen loading and going to the welcome screen
		if (mRunnable == null) {
			mRunnable = new Runnable() {
		        @Override
		        public void run() {
		        	Intent i = new Intent(IpanemaPresentaActivity.this,BienvenidaActivity.class);
	            	startActivity(i);
		        }
			};
			// wait few seconds
			mHandler.postDelayed(mRunnable, 3000);
			
			// adding behavior
			Ipanema.getInstance().handleResumeFromBackground();
			BackgroundAppChecker.getInstance(this).addListener(Ipanema.getInstance());
			
			// Inicializa el planificador de alarmas singleton
			AlarmScheduler.getInstance(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash closed or recreated before the delay ends does not open the welcome screen.
		mHandler.removeCallbacks(mRunnable);
	}
	
}
