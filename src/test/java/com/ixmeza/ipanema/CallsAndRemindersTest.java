/*
 * Checks, through broadcasts and alarms run under Robolectric, the notifications the app posts
 * with id 5. These cover: a drink recipe on an incoming call or SMS while the app is in front; the
 * limits kept in shared preferences; the ringer and phone-state receiver changes when the app's
 * task leaves the front; the reminder after a long absence; and the lock screen's notification.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ixmeza.ipanema.model.BackgroundAppChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

public class CallsAndRemindersTest extends IpanemaTestCase {

	private final Context app = RuntimeEnvironment.getApplication();

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Cancels earlier notifications, broadcasts a ringing phone state and runs the main looper for
	 * one second of simulated time so the receiver can post. It returns null when nothing was
	 * posted with id 5.
	 */
	private Notification ring() {
		notifications().cancelAll();
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE,
				TelephonyManager.EXTRA_STATE_RINGING));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(notifications()).getNotification(5);
	}

	private static String title(Notification notification) {
		return notification.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void callInFrontPostsARecipeThatOpensItsScreen() {
		start();
		Notification notification = ring();
		// Either title form is accepted, so the test does not depend on which message the app
		// picks.
		assertTrue(title(notification).startsWith("La rutina te acaba de llamar") || title(notification).contains("llamado"));
		// The notification's content intent carries the recipe extras. Building
		// IncomingCallMessageActivity from it checks that the screen shows the same title and
		// drink name.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		IncomingCallMessageActivity recipe = Robolectric.buildActivity(IncomingCallMessageActivity.class, intent).setup().get();
		assertEquals(title(notification), ((TextView) recipe.findViewById(R.id.textoNotificacion)).getText());
		assertEquals(intent.getStringExtra(Ipanema.KEY_NOMBRE_TRAGO), ((TextView) recipe.findViewById(R.id.nombreTrago)).getText());
		// Only the recipe's length is checked, so any recipe text longer than 20 characters
		// passes.
		assertTrue(((TextView) recipe.findViewById(R.id.recetaTrago)).getText().length() > 20);
		recipe.irAMainView(null);
		assertEquals(MainActivity.class.getName(), shadowOf(recipe).getNextStartedActivity().getComponent().getClassName());

		// one a day
		assertNull(ring());
	}

	@Test
	public void smsInFrontPostsARecipe() {
		start();
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[0]));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(title(shadowOf(notifications()).getNotification(5)).startsWith("Que ning\u00FAn SMS"));
	}

	@Test
	public void limitsHoldAfterTheProviderIsLoadedAgain() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// Seeds the preference file with today's day of year and a count of 1 under the keys as
		// they stand. The ring after a fresh start must post nothing.
		app.getSharedPreferences("notifff", 0).edit().putInt("123notif", today).putInt("123notiftot", 1).commit();
		start();
		assertNull(ring());
		// The second case stores the day before (2 when today is day 1) with a count of 3. A ring
		// after another start must also post nothing.
		app.getSharedPreferences("notifff", 0).edit().putInt("123notif", today == 1 ? 2 : today - 1).putInt("123notiftot", 3).commit();
		start();
		assertNull(ring());
	}

	private void waitForRinger(int mode) throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		waitFor(() -> {
			// Each poll sleeps 75 ms before reading the ringer mode, so waitFor keeps checking
			// until the mode has changed.
			Thread.sleep(75);
			return audio.getRingerMode() == mode;
		});
	}

	@Test
	public void inTheBackgroundTheRingerIsNormalAndCallsPostNothing() throws Exception {
		start();
		// With another task in front, the app is expected to restore the normal ringer, drop its
		// phone-state receiver and ignore an SMS.
		setTaskInFront("com.android.launcher");
		waitForRinger(AudioManager.RINGER_MODE_NORMAL);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.PHONE_STATE")));
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[0]));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(notifications()).getNotification(5));

		setTaskInFront("com.ixmeza.ipanema");
		// Back in front, the ringer goes silent and the phone-state receiver is registered again.
		waitForRinger(AudioManager.RINGER_MODE_SILENT);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.PHONE_STATE")));
	}

	private Notification fireReminder(PendingIntent alarm) throws Exception {
		alarm.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(notifications()).getNotification(5);
	}

	@Test
	public void reminderAfterThreeDaysAwayOpensTheApp() throws Exception {
		start();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm scheduled at start is captured so the test can fire its PendingIntent
		// directly.
		PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
		// Stores a time 73 hours ago, 73 * 3600 * 1000 = 262,800,000 ms before now, which is just
		// over three days.
		app.getSharedPreferences("__q33", 0).edit().putLong("_:W2", System.currentTimeMillis() - 73 * 3600 * 1000L).commit();
		Notification reminder = fireReminder(alarm);
		assertEquals("Regalate un descanso. Entr\u00e1 a Modo Ipanema.", title(reminder));
		assertEquals(IpanemaPresentaActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		// while the app stays in front its time is kept and the alarm posts nothing
		notifications().cancelAll();
		BackgroundAppChecker.isAppTaskInBackground(app);
		BackgroundAppChecker.isAppTaskInBackground(app);
		assertNull(fireReminder(alarm));
	}

	@Test
	public void lockScreenPostsItsDrinkAndFinishes() {
		// setup runs the full create, start and resume cycle. The activity finishes itself during
		// that cycle, after posting a notification whose intent names the drink.
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		assertTrue(lock.isFinishing());
		Notification notification = shadowOf(notifications()).getNotification(5);
		assertEquals("La rutina te acaba de llamar", title(notification));
		assertEquals("Summer Lemmon", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra(Ipanema.KEY_NOMBRE_TRAGO));
	}
}
