package com.ixmeza.ipanema;

import android.app.Activity;
import android.content.Intent;

import com.ixmeza.ipanema.social.Social;
import com.ixmeza.ipanema.social.SocialListener;

/**
 * Base activity of the screens. It hands activity results on to the social loggers and, when a
 * screen that implements SocialListener comes to the front, makes it the listener of both.
 */
public class IpanemaActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// Only screens implementing SocialListener take over. Any other screen leaves the previous
		// listener in place.
		if (this instanceof SocialListener) {
			Social.fbLogger.setListener((SocialListener) this);
			Social.twitterLogger.setListener((SocialListener) this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both loggers receive every result, whatever its requestCode.
		Social.fbLogger.onActivityResult(this, requestCode, resultCode, data);
		Social.twitterLogger.onActivityResult(this, requestCode, resultCode, data);
	}
}
