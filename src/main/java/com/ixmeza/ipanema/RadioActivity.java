/*
 * Drives a shared radio player from this screen. Buttons send play, next-song and mix-type
 * requests to the EightTrackPlayer singleton. The activity registers as its Observer in onCreate
 * and unregisters in onDestroy, and in between update() receives the song title and the loading,
 * paused or playing state. A SeekBar sets the music stream volume, and onKeyDown keeps it in step
 * with the hardware volume keys. Mix buttons are highlighted by comparing each label, lowercased
 * with spaces turned to %20, against the mix type. Share buttons post through Social, and the
 * social and dialog callbacks here do nothing.
 */
package com.ixmeza.ipanema;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmeza.ipanema.model.EightTrackPlayer;
import com.ixmeza.ipanema.social.Social;
import com.ixmeza.ipanema.social.SocialListener;
import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.Observable;
import java.util.Observer;

public class RadioActivity extends IpanemaActivity implements Observer, SocialListener, WebDialog.OnCompleteListener
{
	private SeekBar       volControl;
	private AudioManager  audioManager;
	private ProgressBar   progress;
	private ImageButton   btnPlayState;
	private Button btnIndieRock;
	private Button btnCalm;
	private Button btnAcoustic;
	private Button btnFun;
	private Button btnChill;
	/**
	 * Mirrors whether the info overlay is shown; toggleOverlay8tracks changes it together with the
	 * view's visibility, so the flag and the view stay paired.
	 */
	private boolean overlayIsVisible;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio);
        
        overlayIsVisible = false;
        
        Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(tfRaleway);
		
		btnChill = (Button) findViewById(R.id.btnChill);
		btnFun = (Button) findViewById(R.id.btnFun);
		btnAcoustic = (Button) findViewById(R.id.btnAcoustic);
		btnIndieRock = (Button) findViewById(R.id.btnIndieRock);
		btnCalm = (Button) findViewById(R.id.btnCalm);
		
		btnPlayState = (ImageButton) findViewById(R.id.btn_radio_play_state);
		progress = (ProgressBar) findViewById(R.id.progress_radio_play_state);
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		// Agregarme como Observer
		EightTrackPlayer.getInstance(this).addObserver(RadioActivity.this);
		
		// Setup sliders
		setupVolumeSlider();
		
		// A non-null mix type means the player already has a mix, so its button is highlighted and
		// requestUpdate asks the player to push its state to update(). Otherwise Fun is
		// highlighted without telling the player anything.
		String currMixType = EightTrackPlayer.getInstance(RadioActivity.this).getCurrentMixType();
		
		if(currMixType != null)
		{
			setSelectedButton(currMixType);
			EightTrackPlayer.getInstance(RadioActivity.this).requestUpdate();
		}
		else
		{
			btnFun.setSelected(true);
		}
    }
	
	public void open8tracksWebSite(View view)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://8tracks.com"));
		startActivity(browserIntent);
	}

	public void open8tracksFAQ(View view)
	{
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://8tracks.com/faq"));
		startActivity(browserIntent);
	}
	
	public void toggleOverlay8tracks(View view)
	{
		View overlay = findViewById(R.id.overlay8tracksInfo);
		
		if(overlayIsVisible)
		{
			overlay.setVisibility(View.INVISIBLE);
			overlayIsVisible = false;
		}
		else
		{
			overlay.setVisibility(View.VISIBLE);
			overlayIsVisible = true;
		}
	}
	
	/**
	 * Hardware keys adjust the music stream while this screen is in front. The bar's maximum is
	 * the stream's maximum, so progress maps one-to-one to a volume index: with a maximum of 15,
	 * progress 7 sets index 7.
	 */
	private void setupVolumeSlider()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        volControl = (SeekBar) findViewById(R.id.seekBarRadio);
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser)
			{
				// This also fires when onKeyDown calls setProgress, which writes back the volume
				// just read. Flags of 0 show no system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
			}
		});
	}
	
	@Override
    protected void onDestroy(){
		super.onDestroy();
		// Unregistering keeps the singleton player from calling update() on, or holding on to, a
		// destroyed activity.
		EightTrackPlayer.getInstance(RadioActivity.this).deleteObserver(RadioActivity.this);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The superclass result is ignored and false is always returned. On either volume key the
		// bar is reset from the stream's current volume.
		super.onKeyDown(keyCode, event);

		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
		{
			int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volControl.setProgress(curVolume);
		}

		return false;
	}

	public void play(View view)
	{
		EightTrackPlayer.getInstance(RadioActivity.this).play();
	}

	public void nextSong(View view)
	{
		EightTrackPlayer.getInstance(RadioActivity.this).nextSong();
	}

	public void changeMixType(View view)
	{
		Button b = (Button) view;
		// Turns the button label into a mix type; for example, "Indie Rock" becomes
		// "indie%20rock".
		String mixType = b.getText().toString().toLowerCase().replaceAll(" ", "%20");
		EightTrackPlayer.getInstance(RadioActivity.this).changeMixType(mixType);
		
		// Uses the same normalization as above, so setSelectedButton compares like with like.
		setSelectedButton(mixType);
	}
	
	/**
	 * Clears all five buttons, then selects the first whose normalized label matches mixType.
	 * matches() treats mixType as a regular expression that must cover the whole label. Any type
	 * that fits none of the first four falls through to Indie Rock: "calm" selects Calm, while
	 * "jazz" selects Indie Rock.
	 */
	private void setSelectedButton(String mixType)
	{
		// TODO: Non hardcoded selected button
		btnChill.setSelected(false);
		btnAcoustic.setSelected(false);
		btnCalm.setSelected(false);
		btnFun.setSelected(false);
		btnIndieRock.setSelected(false);
		
		if(btnChill.getText().toString().toLowerCase().replaceAll(" ", "%20").matches(mixType))
			btnChill.setSelected(true);
		else
		if(btnAcoustic.getText().toString().toLowerCase().replaceAll(" ", "%20").matches(mixType))
			btnAcoustic.setSelected(true);
		else
		if(btnCalm.getText().toString().toLowerCase().replaceAll(" ", "%20").matches(mixType))
			btnCalm.setSelected(true);
		else
		if(btnFun.getText().toString().toLowerCase().replaceAll(" ", "%20").matches(mixType))
			btnFun.setSelected(true);
		else
			btnIndieRock.setSelected(true);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// data must be a String[] with at least three entries: state, title and extra info. A null
		// title leaves the current label unchanged.
		String[] args = (String[]) data;
		String play_state = args[0]; // Indica si reproduce o no
		String songTitleParam = args[1];
		String extraInfo = args[2]; // Para que sepamos quien nos mando este
									// cambio

		// Encontrar la etiqueta de texto donde mostraremos el nombre de la cancion
		TextView txtViewSongLabel = (TextView) findViewById(R.id.txtViewSongTitle);
		
		if( songTitleParam != null ){
			txtViewSongLabel.setText(songTitleParam);
        }
		
		// Actualizar el estado de la radio
		
		// Si se actualizó el estado del reproductor 
		if( play_state.matches(EightTrackPlayer.PLAYER_STATE_LOADING) != false )
		{
			// The loading state shows the progress spinner and leaves the play/pause icon unchanged.
			progress.setVisibility(View.VISIBLE);
		}
		else
		{
			// The paused and playing states both hide the spinner before the icon is chosen.
			progress.setVisibility(View.INVISIBLE);	
			
			int resId;
			
			// The paused state shows the play icon; the playing state shows the pause icon.
			if(play_state.matches(EightTrackPlayer.PLAYER_STATE_PAUSED))
			{
				resId = R.drawable.btn_radio_play;
			}
			else
			{
				resId = R.drawable.btn_radio_pause;
			}
			
			// The icon is set as the button's background, not as its image source.
			btnPlayState.setBackgroundResource(resId);
		}
	}
	
	public void share(View view){
		
		// getTag() must not be null. The tag "fb" selects Facebook, and any other tag goes to
		// Twitter.
		if(view.getTag().toString().matches("fb"))
		{
			// Passes this activity as the listener, so the results arrive at the empty callbacks
			// below.
			Social.postToFacebook(this, "Modo Ipanema", "Radio", "Estoy escuchando la radio de Ipanema", this);
		}
		else
		{
			Social.postToTwitter(view, "Estoy escuchando la radio de");
		}
	}
	
	/**
	 * Each social and dialog callback here is empty, so logins and post outcomes leave the screen
	 * unchanged.
	 */
	@Override
	public void onTwitterLoginSuccesful()
	{

	}

	@Override
	public void onFacebookLoginCompleted(GraphUser user, String accessToken)
	{

	}

	@Override
	public void onComplete(Bundle values, FacebookException error)
	{

	}

	@Override
	public void onFacebookPostSuccesful()
	{

	}

	@Override
	public void onFacebookPostFailed()
	{

	}

	@Override
	public void onTwitterPostSuccesful()
	{

	}

	@Override
	public void onTwitterPostFailed()
	{

	}
}
