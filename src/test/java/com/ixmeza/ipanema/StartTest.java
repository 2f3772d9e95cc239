package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.ixmeza.ipanema.model.BackgroundAppChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends IpanemaTestCase {

	@Test
	public void launcherLeadsToMainWithRingerSilentAndReminderSet() {
		Context app = RuntimeEnvironment.getApplication();
		long before = System.currentTimeMillis();
		MainActivity main = start();

		assertNotNull(main.findViewById(R.id.txtQuedan));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.PHONE_STATE")));
		assertTrue(BackgroundAppChecker.getInstance(app).isRunning());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		long delay = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - before;
		assertTrue(Math.abs(delay - (72 * 3600 + 20 * 60) * 1000L) < 60000);
	}
}
