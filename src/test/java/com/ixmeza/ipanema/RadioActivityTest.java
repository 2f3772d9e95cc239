/*
 * Opens the radio screen with every media stream stubbed as a ten-minute track and waits for the
 * first "fun" track. The tests then check the play/pause picture, skipping through mixes and which
 * pages are requested, mood buttons and observer counts, the report after thirty seconds of play
 * and its resend, volume sync, and the overlay and share buttons. Page requests and reports are
 * read from the replacement server's lists.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.widget.WebDialog;
import com.ixmeza.ipanema.connection.services.EightTracksService;
import com.ixmeza.ipanema.model.EightTrackPlayer;
import com.ixmeza.ipanema.social.Social;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class RadioActivityTest extends IpanemaTestCase {

	private RadioActivity radio;

	@Before
	public void openRadio() throws Exception {
		// the host's part: every stream is a ten minute track that takes 100 ms to prepare
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 100));
		MainActivity main = start();
		main.findViewById(R.id.btnRadio).performClick();
		radio = follow(main, RadioActivity.class);
		// Each test starts with that track loaded and the progress indicator hidden.
		waitForTitle("Los Playeros - Arena caliente");
	}

	private String title() {
		return ((TextView) radio.findViewById(R.id.txtViewSongTitle)).getText().toString();
	}

	private void waitForTitle(String title) throws Exception {
		waitFor(() -> {
			// Each check moves the main looper 100 ms, so the stubbed 100 ms prepare time can
			// pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return title.equals(title()) && radio.findViewById(R.id.progress_radio_play_state).getVisibility() != View.VISIBLE;
		});
	}

	private int playStatePicture() {
		// The background's source drawable tells the play picture from the pause picture.
		return shadowOf(radio.findViewById(R.id.btn_radio_play_state).getBackground()).getCreatedFromResId();
	}

	/** Clicks the button with that label. */
	private void click(String label) {
		// Clicks the first touchable TextView whose text equals the label exactly.
		for (View view : radio.getWindow().getDecorView().getTouchables()) {
			if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	@Test
	public void playsPausesAndSkipsThroughTheFunMixes() throws Exception {
		// The pause picture shows while music plays.
		assertEquals(R.drawable.btn_radio_pause, playStatePicture());
		assertTrue(radio.findViewById(R.id.btnFun).isSelected());

		radio.findViewById(R.id.btn_radio_play_state).performClick();
		assertEquals(R.drawable.btn_radio_play, playStatePicture());
		radio.findViewById(R.id.btn_radio_play_state).performClick();
		assertEquals(R.drawable.btn_radio_pause, playStatePicture());

		click(radio.getString(R.string.radio_ff));
		waitForTitle("Ola Norte - Brisa de verano");
		// mix 201 runs out, mix 202 has no tracks: the next track is the first of mix 203
		click(radio.getString(R.string.radio_ff));
		waitForTitle("Sol de Ipanema - Garota");
		// past the last mix of the tag an empty page comes back, and no further page is asked for
		click(radio.getString(R.string.radio_ff));
		// Waits for the one request of page 2.
		waitFor(() -> pagesAsked("fun", 2) == 1);
		// About half a second of idling gives a page 3 request time to show before the check that
		// none came.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(0, pagesAsked("fun", 3));
	}

	private long pagesAsked(String tag, int page) {
		// Reads under the list's lock. The "&page=N&" match keeps page 2 from also counting page
		// 20.
		synchronized (server.requests) {
			return server.requests.stream().filter(r -> r.contains("tags:" + tag + ":popular.json") && r.contains("&page=" + page + "&")).count();
		}
	}

	@Test
	public void moodButtonPlaysThatTagAndTheScreenComesBackToIt() throws Exception {
		radio.findViewById(R.id.btnIndieRock).performClick();
		waitForTitle("Las Gaviotas - Médanos");
		assertTrue(radio.findViewById(R.id.btnIndieRock).isSelected());
		assertFalse(radio.findViewById(R.id.btnFun).isSelected());

		// leaving stops the updates; a new screen shows the player's state
		EightTrackPlayer player = EightTrackPlayer.getInstance(radio);
		// Destroying the screen must remove exactly one observer from the shared player.
		int observers = player.countObservers();
		last.pause().stop().destroy();
		assertEquals(observers - 1, player.countObservers());
		MainActivity main = start();
		main.findViewById(R.id.btnRadio).performClick();
		radio = follow(main, RadioActivity.class);
		// The new screen shows the title at once, taken from the player's state, without waiting.
		assertEquals("Las Gaviotas - Médanos", title());
		assertTrue(radio.findViewById(R.id.btnIndieRock).isSelected());
	}

	@Test
	public void trackIsReportedOnceAfterThirtySecondsOfPlay() throws Exception {
		// At 20 s of play nothing is reported. The 12 s more bring it past thirty seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		Thread.sleep(300);
		assertFalse(server.reports.contains("2011/201"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		waitFor(() -> server.reports.contains("2011/201"));
		// Five more seconds must not produce a second report of the same track.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(300);
		assertEquals(1, server.reports.stream().filter("2011/201"::equals).count());
	}

	@Test
	public void aReportTheServiceRefusesIsSentAgain() throws Exception {
		click(radio.getString(R.string.radio_ff));
		waitForTitle("Ola Norte - Brisa de verano");
		// the service no longer knows the set when the track has played thirty seconds
		String playToken = EightTracksService.PLAY_TOKEN;
		// The token is swapped only while the thirty seconds pass and is then restored, so the
		// retry is accepted.
		EightTracksService.PLAY_TOKEN = "caducado";
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Thread.sleep(300);
		idle();
		EightTracksService.PLAY_TOKEN = playToken;
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return server.reports.contains("2012/201");
		});
	}

	@Test
	public void sliderAndVolumeKeysFollowTheMusicVolume() {
		AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
		SeekBar slider = (SeekBar) radio.findViewById(R.id.seekBarRadio);
		// The slider sets the music stream volume. A volume key makes the slider follow the
		// stream.
		slider.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(5, slider.getProgress());
	}

	@Test
	public void overlayLinksAndSharing() {
		View overlay = radio.findViewById(R.id.overlay8tracksInfo);
		// The same label both shows and hides the overlay.
		click(radio.getString(R.string.powered8track));
		assertEquals(View.VISIBLE, overlay.getVisibility());
		click(radio.getString(R.string._8tracksFAQ));
		assertEquals("http://8tracks.com/faq", shadowOf(radio).getNextStartedActivity().getDataString());
		click(radio.getString(R.string.powered8track));
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		Social.fbLogger.logIn(radio, true);
		radio.getWindow().getDecorView().findViewWithTag("fb").performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
		radio.getWindow().getDecorView().findViewWithTag("tw").performClick();
		// The Twitter button only shows this toast here, since no Twitter app is installed.
		assertEquals("Necesitás tener instalada la app de Twitter para proseguir", ShadowToast.getTextOfLatestToast());
	}
}
