package com.ixmeza.ipanema;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmeza.ipanema.social.Social;
import com.ixmeza.ipanema.social.SocialListener;
import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.io.IOException;

/**
 * Screen that loops ambient sounds, with up to two playing at once, and a slider bound to the
 * music-stream volume.
 */
public class RelaxActivity extends IpanemaActivity implements WebDialog.OnCompleteListener, SocialListener
{
	private SeekBar volControl;
	private AudioManager audioManager;
	private SparseArray<MediaPlayer> dicSonidosReproduciendose;
	private SoundPool sp;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relax);
        
		// Setup mensajes
		Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(tfRaleway);
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		setupVolumeSlider();
    }
    
    private void setupVolumeSlider()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        volControl = (SeekBar) findViewById(R.id.seekBarRelax);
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
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
			}
		});
        
        // Inicializar el diccionario de sonidos en reproduccion
        dicSonidosReproduciendose = new SparseArray<MediaPlayer>(2);
	}
	
	public void play(View view)
    {
        // An unknown view leaves resID at -1, which is never a key in the map, so it takes the
        // start path with an invalid resource.
        int resID = -1;
        
        switch(view.getId()){
	        case R.id.relaxBtn1: resID = R.raw.agua; break;
	        case R.id.relaxBtn2: resID = R.raw.bamboo; break;
	        case R.id.relaxBtn3: resID = R.raw.fuego; break;
	        case R.id.relaxBtn4: resID = R.raw.lluvia; break;
	        case R.id.relaxBtn5: resID = R.raw.olas; break;
	        case R.id.relaxBtn6: resID = R.raw.pajaros; break;
	        case R.id.relaxBtn7: resID = R.raw.rio; break;
	        case R.id.relaxBtn8: resID = R.raw.tormenta; break;
	        case R.id.relaxBtn9: resID = R.raw.viento; break;
	        default: break;
        }
        
        MediaPlayer player = dicSonidosReproduciendose.get(resID);
        
        final int dicSize = dicSonidosReproduciendose.size();       
        // When two sounds are already playing, a tap on a third sound does nothing until one of
        // them is stopped.
        final int MAX_NUM_PLAYERS = 2;
        
        // Si el player N es nulo, quiere decir que queremos reproducir este sonido
        if(player == null)
        {
        	// Si no se alcanzó el máximo de players en reproducción, entonces...
        	if(dicSize < MAX_NUM_PLAYERS)
        	{
        		// The same clip is also fired once through the screen's SoundPool alongside the
        		// MediaPlayer. The pool is made on the first tap and released on destroy.
        		if (sp == null) sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                
                int soundID = sp.load(view.getContext(), resID, 1);
                
                sp.play(soundID, 1,1,0,0,1);
                
                // MediaPlayer.create returns an already prepared player, so the prepare() call
                // that follows throws IllegalStateException, which is caught and printed.
                player=MediaPlayer.create(view.getContext(), resID);
                player.setLooping(true);
                
                try{ player.prepare(); }
                catch(IllegalStateException e){ e.printStackTrace(); } 
                catch(IOException e){ e.printStackTrace(); }
                
                player.start();
                
                view.setSelected(true);
        		
                // Agregar al diccionario el reproductor en el que se p0ne la preferencia
                dicSonidosReproduciendose.put(resID, player);
        	}            
        }
        // Si el player no es nulo entonces el usuario quiere que se detenga el sonido
        else
        {
    		// Desactivar el botón
    		view.setSelected(false);
    		
    		// Parar el objeto mediaplayer 
    		player.stop();
    		player.release();
    		// Removing the entry frees a slot under MAX_NUM_PLAYERS, so the next tap on this
    		// button starts the sound again.
    		dicSonidosReproduciendose.remove(resID);
        }
        
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		int size = dicSonidosReproduciendose.size();
		
		// Players that are still playing are stopped and released on destroy, and so is the pool;
		// the map is not cleared.
		for(int i = 0; i < size; i++)
		{
			int key = dicSonidosReproduciendose.keyAt(i);
			dicSonidosReproduciendose.get(key).stop();
			dicSonidosReproduciendose.get(key).release();
		}
		if (sp != null) sp.release();
	}
	
	public void share(View view)
	{
		if(view.getTag().toString().matches("fb"))
		{
			Social.postToFacebook(this, "Modo Ipanema", "Relax Melodies", "Escuchando Relax Melodies en Modo Ipanema!", this);
		}
		else
		{
			Social.postToTwitter(view, "Estoy esuchando Relax Melodies en");
		}
	}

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
