package com.ixmeza.ipanema;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Welcome screen opened by the splash; after a short delay it goes on to MainActivity.
 */
public class BienvenidaActivity extends IpanemaActivity {

	/**
	 * The Handler is created with the activity, so it posts to the main thread. onDestroy drops
	 * whatever it still holds.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bienvenido);

		// add delay between the welcome screen and the main screen
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(BienvenidaActivity.this, MainActivity.class);
				startActivity(i);
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A welcome screen closed or recreated before the delay ends does not open the main screen.
		mHandler.removeCallbacksAndMessages(null);
	}
}
