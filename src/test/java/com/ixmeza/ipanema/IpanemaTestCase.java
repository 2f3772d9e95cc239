package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixmeza.ipanema.model.BackgroundAppChecker;
import com.ixmeza.ipanema.stubs.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Starts the replacement server, clears the app's singletons (they live in static fields that a
 * Robolectric sandbox keeps from one test to the next) and does the host's and the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class IpanemaTestCase {

	/**
	 * A new server for every test, started before the singletons are cleared.
	 */
	protected ReplacementServer server;
	/** The controller of the screen that follow() opened last. */
	protected ActivityController<?> last;

	@Before
	public void resetApp() throws Exception {
		server = ReplacementServer.start();
		// A checker left running by the previous test is stopped while its instance can still be
		// reached; once the field below is nulled nothing could stop it.
		stopChecker();
		// Each pair is a class under com.ixmeza.ipanema and one of its static fields. A wrong name
		// throws here and fails every test.
		String[][] singletons = { { "model.BackgroundAppChecker", "instance" }, { "model.AlarmScheduler", "singletonInstance" },
				{ "model.Agenda", "agendaSingleton" }, { "model.EightTrackPlayer", "singletonPlayer" },
				{ "model.NotificationContentProvider", "singletonInstance" }, { "social.Social", "singletonSocialLogger" },
				{ "connection.services.EarthToolsService", "singletonService" }, { "connection.services.SorteoService", "singletonService" },
				{ "Ipanema", "pr" }, { "model.NotificationContentProvider", "diaUltimaNotif" },
				{ "model.NotificationContentProvider", "notificacionesEnviadasTotales" } };
		for (String[] singleton : singletons) {
			Field field = Class.forName("com.ixmeza.ipanema." + singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			// Field.set rejects null for a primitive field, so int fields are set to 0 instead.
			field.set(null, field.getType() == int.class ? (Object) 0 : null);
		}
		// The Facebook session is static too and would carry a login into the next test.
		Field session = com.facebook.Session.class.getDeclaredField("activeSession");
		session.setAccessible(true);
		session.set(null, null);
	}

	/**
	 * Also called from resetApp(), so it must cope with a null instance.
	 */
	@After
	public void stopChecker() throws Exception {
		Field checker = BackgroundAppChecker.class.getDeclaredField("instance");
		checker.setAccessible(true);
		if (checker.get(null) != null) ((BackgroundAppChecker) checker.get(null)).stop();
	}

	/** The device's part: the app's task (or another package's) is the one in front. */
	protected void setTaskInFront(String packageName) {
		// Replaces the whole task list with one task whose base and top activity are the same
		// component.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(packageName, packageName + ".Main");
		task.topActivity = task.baseActivity;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Arrays.asList(task));
	}

	protected LocationManager locationManager() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Enabled on every call, so each caller finds the GPS provider on, even after a test
		// switched it off.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	protected void simulateLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(location);
		// Runs the main looper once so listener callbacks posted for this fix are delivered before
		// the caller checks anything.
		idle();
	}

	/** Launches the app as the launcher would and follows it past the splash and welcome delays. */
	protected MainActivity start() {
		setTaskInFront("com.ixmeza.ipanema");
		locationManager();
		Activity splash = Robolectric.buildActivity(IpanemaPresentaActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Moves the main looper's clock 3 s ahead so the splash's delayed start fires. A longer
		// delay would leave no started activity, and follow() would fail.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		Activity bienvenida = follow(splash, BienvenidaActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		return follow(bienvenida, MainActivity.class);
	}

	/** Opens the activity that the given one started, checking its class. */
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Takes the next intent the activity started. If none was started it is null, and
		// getComponent() throws instead of an assertion message.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		// Kept so a test can drive the screen's lifecycle, as in last.pause().stop().destroy().
		last = controller;
		return controller.get();
	}

	/** Runs the main looper until the condition holds, letting background work finish. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Checked once before waiting, so a condition that already holds costs nothing. Otherwise
		// up to 200 tries 25 ms apart, about 5 s of real time.
		boolean met = condition.call();
		for (int i = 0; i < 200 && !met; i++) {
			Thread.sleep(25);
			idle();
			met = condition.call();
		}
		assertEquals("condition not met in time", true, met);
	}

	/**
	 * Signs in to the server's Twitter part as a browser would and stores the access token where
	 * TwitterLogger keeps it; the next start of the app picks it up.
	 */
	protected void storeTwitterToken() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		twitter4j.Twitter twitter = new twitter4j.TwitterFactory().getInstance();
		twitter.setOAuthConsumer(app.getString(R.string.twConsumerKey), app.getString(R.string.twConsumerSecret));
		twitter4j.auth.RequestToken requestToken = twitter.getOAuthRequestToken(app.getString(R.string.TW_CALLBACK_URL));
		String callback = followAuthentication(requestToken.getAuthenticationURL());
		twitter4j.auth.AccessToken token = twitter.getOAuthAccessToken(requestToken,
				android.net.Uri.parse(callback).getQueryParameter("oauth_verifier"));
		// commit() writes synchronously, so the next start() already sees the token.
		app.getSharedPreferences("TwitterPreferences", 0).edit().putString("twitterAccesToken", token.getToken())
				.putString("twitterAccesTokenSecret", token.getTokenSecret()).putString("twitterUserName", token.getScreenName()).commit();
	}

	/** The browser's step: the authentication page redirects to the app's callback URL. */
	protected String followAuthentication(String url) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		// Redirects are not followed so the 302 and its Location header can be read; following
		// them would try to open the app's callback URL.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		return connection.getHeaderField("Location");
	}

	protected void idle() {
		// Runs only the tasks due now and does not move the looper's clock; delayed tasks need
		// idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
