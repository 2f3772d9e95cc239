/*
 * Checks the sign-in flows of ConfigActivity, opened from MainActivity's config button. A Facebook
 * login fills the user panel and MainActivity's greeting, and a logout brings back the login
 * button. A Twitter login goes through TwitterLoginActivity, stores the token, lets MainActivity
 * post a status and is still in effect after the app is reset. Cancelling the Twitter login
 * changes nothing.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeza.ipanema.social.Social;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ConfigActivityTest extends IpanemaTestCase {

	private MainActivity main;
	private ActivityController<?> mainController;
	private ConfigActivity config;

	@Before
	public void openConfig() {
		main = start();
		// The controller of the activity just started is kept so the tests can pause and resume
		// MainActivity, which makes it redraw its greeting.
		mainController = last;
		main.findViewById(R.id.btnConfig).performClick();
		config = follow(main, ConfigActivity.class);
	}

	private int visibility(int id) {
		return config.findViewById(id).getVisibility();
	}

	@Test
	public void facebookSignInShowsTheUserAndTheGreetingAndSignOutBringsTheButtonBack() throws Exception {
		config.findViewById(R.id.btnFBLogin).performClick();
		// Waiting for the picture covers the background download, which finishes after the names
		// are set.
		waitFor(() -> ((ImageView) config.findViewById(R.id.imgFacebookUser)).getDrawable() != null);
		assertEquals("Usuario", ((TextView) config.findViewById(R.id.txtFacebookUserName)).getText());
		assertEquals("Local", ((TextView) config.findViewById(R.id.txtFacebookUserLastName)).getText());
		assertEquals(View.GONE, visibility(R.id.linLayFBLogin));
		assertEquals(View.VISIBLE, visibility(R.id.relLayFBLogged));

		// Pausing and resuming MainActivity makes it read the login state again, and the greeting
		// then shows the first name.
		mainController.pause().resume();
		assertEquals("Hola Usuario", greeting());

		config.findViewById(R.id.btnFBLogout).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.linLayFBLogin));
		assertEquals(View.GONE, visibility(R.id.relLayFBLogged));
		assertFalse(Social.fbLogger.isLoggedIn(config));
		mainController.pause().resume();
		// After logout the greeting has no name, leaving only Hola and a space.
		assertEquals("Hola ", greeting());
	}

	private CharSequence greeting() {
		return ((TextView) main.findViewById(R.id.txtHola)).getText();
	}

	/** Taps the Twitter button and waits for the login screen that it opens for a result. */
	private ShadowActivity.IntentForResult openTwitterLogin() throws Exception {
		config.findViewById(R.id.btnTWLogin).performClick();
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// The started intent is returned only when it targets TwitterLoginActivity. Other started
		// activities are taken off the queue and skipped.
		waitFor(() -> (started[0] = shadowOf(config).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().equals(TwitterLoginActivity.class.getName()));
		return started[0];
	}

	@Test
	public void twitterSignInStoresTheTokenAndSharesWork() throws Exception {
		ShadowActivity.IntentForResult request = openTwitterLogin();
		TwitterLoginActivity login = Robolectric.buildActivity(TwitterLoginActivity.class, request.intent).setup().get();
		WebView webView = (WebView) login.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The login page is Twitter's authenticate endpoint carrying a request token.
		assertTrue(url.startsWith("https://api.twitter.com/oauth/authenticate?oauth_token="));
		// the browser's part: the page redirects to the app's callback
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, followAuthentication(url)));
		// Handling the callback URL finishes the login screen and leaves its result code and
		// intent to hand back.
		assertTrue(login.isFinishing());

		ShadowActivity shadowLogin = shadowOf(login);
		// The result is delivered by hand to ConfigActivity, whose base class passes it on to both
		// social loggers.
		shadowOf(config).receiveResult(request.intent, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
		waitFor(() -> visibility(R.id.linLayTWLogin) == View.GONE);
		assertTrue(Social.twitterLogger.isLoggedIn(config));
		// The access token secret is kept in the TwitterPreferences file under the key as it is
		// spelled.
		assertNotNull(config.getSharedPreferences("TwitterPreferences", 0).getString("twitterAccesTokenSecret", null));

		mainController.pause().resume();
		assertEquals("Hola usuario_ipanema", greeting());
		// Counting the statuses before sharing lets the wait confirm that exactly one new status
		// reached the server.
		int before = server.statuses.size();
		((EditText) main.findViewById(R.id.txtSocialShare)).setText("Hola desde Ipanema");
		// The Twitter share button is found by its tw tag.
		main.getWindow().getDecorView().findViewWithTag("tw").performClick();
		waitFor(() -> server.statuses.size() == before + 1);

		// After a reset and a fresh start the greeting still shows the Twitter user, so the stored
		// login is read back.
		resetApp();
		main = start();
		assertEquals("Hola usuario_ipanema", greeting());
	}

	@Test
	public void closingTheTwitterLoginChangesNothing() throws Exception {
		ShadowActivity.IntentForResult request = openTwitterLogin();
		// The test cancels once with a null intent and once with an empty intent, and both must
		// leave the screen signed out.
		shadowOf(config).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		shadowOf(config).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
		// The sleep and the idle give any background work started by these results time to finish
		// before the checks.
		Thread.sleep(300);
		idle();
		assertFalse(Social.twitterLogger.isLoggedIn(config));
		assertEquals(View.VISIBLE, visibility(R.id.linLayTWLogin));
	}
}
