/*
 * Opens the relax screen with each sound stubbed as a one-minute clip and taps sound buttons. It
 * reads the screen's private sparse array of players to check that at most two sounds loop at once
 * and that a sound tapped off is released. It also checks that the slider sets the music volume
 * and that leaving the screen releases what still plays.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

public class RelaxActivityTest extends IpanemaTestCase {

	@SuppressWarnings("unchecked")
	private static SparseArray<MediaPlayer> playing(RelaxActivity relax) throws Exception {
		// The private map is keyed by raw resource id, which the test reads by reflection.
		Field field = RelaxActivity.class.getDeclaredField("dicSonidosReproduciendose");
		field.setAccessible(true);
		return (SparseArray<MediaPlayer>) field.get(relax);
	}

	@Test
	public void loopsAtMostTwoSoundsAtOnce() throws Exception {
		// the host's part: each sound is a one minute clip
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity main = start();
		main.findViewById(R.id.btnRelax).performClick();
		RelaxActivity relax = follow(main, RelaxActivity.class);

		relax.findViewById(R.id.relaxBtn1).performClick();
		relax.findViewById(R.id.relaxBtn5).performClick();
		// As the test reads them, button 1 plays agua and button 5 plays olas.
		MediaPlayer agua = playing(relax).get(R.raw.agua);
		MediaPlayer olas = playing(relax).get(R.raw.olas);
		assertTrue(agua.isPlaying() && agua.isLooping() && olas.isPlaying() && olas.isLooping());
		assertTrue(relax.findViewById(R.id.relaxBtn1).isSelected() && relax.findViewById(R.id.relaxBtn5).isSelected());

		relax.findViewById(R.id.relaxBtn9).performClick();
		// A third sound is refused while two play, and its button stays unselected.
		assertEquals(2, playing(relax).size());
		assertFalse(relax.findViewById(R.id.relaxBtn9).isSelected());

		// a sound stopped by a tap is released
		relax.findViewById(R.id.relaxBtn1).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(agua).getState());
		assertFalse(relax.findViewById(R.id.relaxBtn1).isSelected());
		// Once a slot is free, the same tap starts viento.
		relax.findViewById(R.id.relaxBtn9).performClick();
		assertTrue(playing(relax).get(R.raw.viento).isPlaying());

		SeekBar slider = (SeekBar) relax.findViewById(R.id.seekBarRelax);
		slider.setProgress(4);
		assertEquals(4, ((AudioManager) relax.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

		// leaving the screen stops and releases what plays
		last.pause().stop().destroy();
		// Olas was still playing when the screen closed, and it is released too.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(olas).getState());
	}
}
