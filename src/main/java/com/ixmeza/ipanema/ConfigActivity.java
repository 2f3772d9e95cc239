/*
 * Lets the user sign in to and out of Facebook and sign in to Twitter, and shows the state of
 * each. Clicks hand off to Social.fbLogger and Social.twitterLogger. IpanemaActivity makes this
 * screen their SocialListener on resume, so a completed login calls back here. The screen is
 * redrawn from the loggers' state in onResume and in those callbacks. The Facebook picture is
 * downloaded on a background task. The post callbacks are left empty because nothing is shared
 * from this screen.
 */
package com.ixmeza.ipanema;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeza.ipanema.social.Social;
import com.ixmeza.ipanema.social.SocialListener;
import com.facebook.model.GraphUser;

import java.io.IOException;
import java.net.URL;

/**
 * CONFIGURACION
 * 
 * Sign in and out of Facebook and sign in to Twitter, showing who is signed in.
 */
public class ConfigActivity extends IpanemaActivity implements SocialListener {

	/**
	 * These views are kept as fields because mostrarFacebook and mostrarTwitter, which run again
	 * from onResume and the login callbacks, toggle and fill them.
	 */
	private View linLayFBLogin;
	private View relLayFBLogged;
	private View linLayTWLogin;
	private ImageView imgFacebookUser;
	private TextView txtFacebookUserName;
	private TextView txtFacebookUserLastName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_config);

		Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(tfRaleway);

		linLayFBLogin = findViewById(R.id.linLayFBLogin);
		relLayFBLogged = findViewById(R.id.relLayFBLogged);
		linLayTWLogin = findViewById(R.id.linLayTWLogin);
		imgFacebookUser = (ImageView) findViewById(R.id.imgFacebookUser);
		txtFacebookUserName = (TextView) findViewById(R.id.txtFacebookUserName);
		txtFacebookUserLastName = (TextView) findViewById(R.id.txtFacebookUserLastName);

		Button btnFBLogin = (Button) findViewById(R.id.btnFBLogin);
		btnFBLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login goes on asynchronously. The screen updates when onFacebookLoginCompleted
				// is called back, not when this call returns.
				Social.fbLogger.logIn(ConfigActivity.this, true);
			}
		});

		Button btnFBLogout = (Button) findViewById(R.id.btnFBLogout);
		btnFBLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Social.fbLogger.logOut(ConfigActivity.this);
				// The screen is redrawn at once because it receives no callback for a logout.
				mostrarFacebook();
			}
		});

		Button btnTWLogin = (Button) findViewById(R.id.btnTWLogin);
		btnTWLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Social.twitterLogger.logIn(ConfigActivity.this, true);
			}
		});

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing on every resume picks up any state that changed while another screen was in
		// front, such as the Twitter login screen started for a result.
		mostrarFacebook();
		mostrarTwitter();
	}

	/**
	 * The login button shows while signed out; the names and picture while signed in.
	 */
	private void mostrarFacebook() {
		boolean logueado = Social.fbLogger.isLoggedIn(this);
		linLayFBLogin.setVisibility(logueado ? View.GONE : View.VISIBLE);
		relLayFBLogged.setVisibility(logueado ? View.VISIBLE : View.GONE);
		// While getUserName returns null, the logged-in panel is shown but the names and picture
		// are not filled. A later onFacebookLoginCompleted redraws it.
		if (logueado && Social.fbLogger.getUserName() != null) {
			txtFacebookUserName.setText(Social.fbLogger.getUserName());
			txtFacebookUserLastName.setText(Social.fbLogger.getUserLastName());
			// The picture is fetched off the main thread, because Android does not allow a network
			// stream to be opened there. onPostExecute then runs on the main thread to set the
			// view.
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					try {
						URL url = Social.fbLogger.getUserProfileImageLink();
						return BitmapFactory.decodeStream(url.openStream());
					} catch (IOException e) {
						Log.e("ConfigActivity", "ex: " + e);
						// A failed download returns null, which leaves the image view as it was.
						return null;
					}
				}
				@Override
				protected void onPostExecute(Bitmap picture) {
					if (picture != null) imgFacebookUser.setImageBitmap(picture);
				}
			}.execute();
		}
	}

	private void mostrarTwitter() {
		// Only the login row is toggled. The Twitter section shows no user details.
		linLayTWLogin.setVisibility(Social.twitterLogger.isLoggedIn(this) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onFacebookLoginCompleted(GraphUser user, String accessToken) {
		mostrarFacebook();
	}

	@Override
	public void onTwitterLoginSuccesful() {
		mostrarTwitter();
	}

	@Override
	public void onFacebookPostSuccesful() {
	}

	@Override
	public void onFacebookPostFailed() {
	}

	@Override
	public void onTwitterPostSuccesful() {
	}

	@Override
	public void onTwitterPostFailed() {
	}
}
