/*
 * Streams tracks from mixes fetched through EightTracksService and publishes its state to
 * Observers as a three-string array. Construction asks for a play token, and each reply comes back
 * through onOkResult. A token reply loads the first page of mixes. A mixes reply picks a mix and
 * asks for a track. A track reply resets the MediaPlayer, sets the stream and prepares it, and
 * onPrepared starts playback. Completion or a player error calls nextSong, which asks for another
 * track from the same mix. The playerReseatedo flag, shared by all these paths, tells whether a
 * prepared source is loaded.
 */
package com.ixmeza.ipanema.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.ixmeza.ipanema.connection.services.EightTracksService;

import java.io.IOException;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EightTrackPlayer extends Observable implements MediaPlayer.OnErrorListener {
	
	public static final String PLAYER_STATE_PLAYING = "b";
	public static final String PLAYER_STATE_PAUSED = "c";
	public static final String PLAYER_STATE_LOADING = "a";
	
	/**
	 * songReportStatus goes to NOT_REPORTED when a source is loaded, to BEING_REPORTED when the
	 * report is sent, and then to REPORTED or back to NOT_REPORTED on the reply, so a failed
	 * report is sent again on a later tick.
	 */
	private static final int STATE_NOT_REPORTED = 2;
	private static final int STATE_REPORTED = 1;
	private static final int STATE_BEING_REPORTED = 3;
	
	private static EightTrackPlayer singletonPlayer;
	private MediaPlayer mp;
	private JSONObject currentMix;
	private String currentTrackID;
	private String currentMixType;
	private String mixID;
	private int currentMixSetPage;
	private int MIXES_POR_PAGINA = 5;
	private int currentMixIndex;
	private String currentStream_url;

	private String songTitle;

	private EightTracksService eightTrackService;
	private JSONArray currentMixSet;
	private int retry_count;
	
	private int songReportStatus;
	private int internal_state;
	/**
	 * True from each reset until onPrepared starts playback; while true, observers see the loading
	 * state and play() loads currentStream_url instead of toggling pause.
	 */
	private boolean playerReseatedo;
	
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	private static final int MAX_RETRY_ATTEMPTS = 10;

	private EightTrackPlayer(Context ctx) {

		eightTrackService = new EightTracksService(ctx, this);
		// The reply to this request starts the whole load chain in onOkResult.
		eightTrackService.playToken();
		retry_count = 0;
		
		playerReseatedo = true;
		mp = new MediaPlayer();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mpl) {
				try {
					mp.start();
					// The flag is cleared after start(), so the notification below reports the
					// playing state rather than loading.
					playerReseatedo = false;
					triggerObservers(true);
					
				} catch (Exception e) {  }
			}
		});
		mp.setOnErrorListener(this);
		
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				nextSong();
			}
		});
		

		// MONITOREO: reporta la cancion a 8tracks tras 30 segundos de reproduccion
		mRunnable = new Runnable() {
			@Override
			public void run() {
	    	    if(mp != null && mp.isPlaying()){
	    	        int mediaPlayerProgress = mp.getCurrentPosition() / 1000;
	    	        Log.e("Media Player Progress (in seconds): ", ""+mediaPlayerProgress);
	    	        if(mediaPlayerProgress >= 30) {
	    	        	if(songReportStatus == STATE_NOT_REPORTED){
	    	        		songReportStatus = STATE_BEING_REPORTED;
	    	        		Log.e("8Tracks: ", "Song reported!");
	    	        		eightTrackService.reportSong(currentTrackID,mixID);
	    	        	}
	    	        }
	    	    }
	    	    // The runnable always reposts itself, so the check runs once a second for as long
	    	    // as the process lives, whether or not anything is playing.
	    	    mHandler.postDelayed(this, 1000);
			}
		};
		// The first check runs at once, and later ones run through the Handler, which is bound to
		// the looper of the thread that builds the singleton.
		mRunnable.run();
		
		
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Returning true marks the error as handled, so MediaPlayer does not also call the completion
	 * listener, which would call nextSong a second time.
	 */
	@Override
	public boolean onError(MediaPlayer mpl, int what, int extra) {
		nextSong();
		Log.e("Error en Media Player", "what: " + what + " extra: " + extra + " reseteando player");
		return true;
	}
	
	// ************************************************************************
	// *************** OBSERVER ***********************************************
	// ************************************************************************
	
	public void triggerObservers(boolean updateSongTitle){

		// array[0]: estado del player (cargando, en play o en pausa)
		// array[1]: titulo de la cancion o null
		// array[2]: tipo de mix actual
		String[] array = new String[3];
		// A reset player has no prepared source, so the loading state is reported without asking
		// the MediaPlayer whether it is playing.
		if(playerReseatedo)
			array[0] = PLAYER_STATE_LOADING;
		else {
			boolean isPlaying = mp.isPlaying();
			if (isPlaying)
				array[0] = PLAYER_STATE_PLAYING;
			else
				array[0] = PLAYER_STATE_PAUSED;			
		}

		if(updateSongTitle)	
			array[1] = songTitle;
		else
			array[1] = null;
		
		array[2] = this.currentMixType;
		
		// Observable.notifyObservers does nothing unless setChanged was called first.
		setChanged();
		notifyObservers(array);
	}
	
	/**
	 * Built on the first call with that call's context; later calls return the same instance and
	 * ignore their context.
	 */
	public static EightTrackPlayer getInstance(Context ctx) {
		if (EightTrackPlayer.singletonPlayer == null)
			singletonPlayer = new EightTrackPlayer(ctx);
		return singletonPlayer;
	}
	
	public void onOkResult(int requestType, JSONObject jsonObj) {
		
		boolean isOk = false;
		if(jsonObj != null){
			try {
				// isOk is true only when status equals "200 OK" exactly; a null reply or a missing
				// status leaves it false.
				isOk = jsonObj.getString("status").matches("200 OK") ? true : false;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		switch (requestType) {
		
		case EightTracksService.MIXES_REQUEST:
			try {
				if (isOk) {
					// Starts at -1 so the increment in getNextMix selects index 0.
					currentMixIndex = -1;
					currentMixSet = jsonObj
							.getJSONObject("mix_set").getJSONArray("mixes");
					getNextMix();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case EightTracksService.PLAY_TOKEN_REQUEST:
			try {
				if (isOk) {
					EightTracksService.PLAY_TOKEN = jsonObj
							.getString("play_token");
					changeMixType("fun");
				}
				else {
					// retry_count starts at 0 and is checked before it grows, so failed token
					// replies are answered with up to 11 further requests.
					if(retry_count <= MAX_RETRY_ATTEMPTS){
						retry_count++;
						eightTrackService.playToken();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case EightTracksService.TRACK_REQUEST:
			// A non-OK or unparseable track reply is dropped.
			if (isOk)
				parseSongInfoAndPlay(jsonObj);
			break;

		case EightTracksService.REPORT_SONG_REQUEST:
			if (isOk)
				songReportStatus = STATE_REPORTED;
			else 
				songReportStatus = STATE_NOT_REPORTED;
			break;

		default:
			break;
		}
	}
	
	private void getNextMix() {
		// Past the end of the current set the next page is requested, and its reply restarts at
		// index 0; past an empty page, the last one, nothing more is requested.
		currentMixIndex += 1;
		
		if (currentMixIndex < this.currentMixSet.length()) {
			try {
				currentMix = this.currentMixSet.getJSONObject(currentMixIndex);
				mixID = currentMix.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (EightTracksService.PLAY_TOKEN != null)
				eightTrackService.getTrack(false, mixID);
			else
				eightTrackService.playToken();
		} else if (this.currentMixSet.length() > 0) {
			this.currentMixSetPage += 1;
			eightTrackService.getMixes(
					this.currentMixType, 
					this.currentMixSetPage,
					this.MIXES_POR_PAGINA);
		}
	}

	public void changeMixType(String newMixType) {

		if (mp.isPlaying())
			mp.pause();
		
		this.currentMixType = newMixType;
		// Resetting the page lets getNextMix ask for page 2 when this first set runs out.
		this.currentMixSetPage = 1;

		eightTrackService.getMixes(newMixType, 1,
				MIXES_POR_PAGINA);
	}

	public void nextSong() {
		
		resetPlayer();
		
		// Without a play token, only a new token is requested, and its reply restarts from the
		// first page of the "fun" mixes.
		if (EightTracksService.PLAY_TOKEN != null)
			eightTrackService.getTrack(false, mixID);
		else
			eightTrackService.playToken();
	}
	
	private void resetPlayer(){
		// reset returns the MediaPlayer to its idle state, which setDataSource needs before a new
		// stream can be set.
		mp.reset();
		this.playerReseatedo = true;
		triggerObservers(false);
	}
	
	public void parseSongInfoAndPlay(JSONObject jsonObj) {
		// Cleared first so that a reply without a readable track does not leave the previous title
		// in place.
		songTitle = null;
		resetPlayer();
		try {
			JSONObject setInfo = jsonObj.getJSONObject("set");
			JSONObject trackInfo = setInfo.getJSONObject("track");
			String name = trackInfo.getString("name");
			String performer = trackInfo.getString("performer");
			currentStream_url = trackInfo.getString("track_file_stream_url");
			currentTrackID = trackInfo.getString("id");
			songTitle = performer + " - " + name;
		} catch (JSONException e) {
			// A reply missing any track field leaves no stream, so the code moves on to the next
			// mix instead of replaying the old URL.
			currentStream_url = null;
		}

		if (currentStream_url != null)
			play();
		else
			getNextMix();
	}
	
	public void play() {
		
		// A fresh source is loaded only after reset, and a source that can't be set skips to the
		// next song; otherwise this call toggles pause and resume on the current track, and does
		// nothing while no track is loaded.
		if(playerReseatedo && this.currentStream_url != null){
			// Each newly loaded track starts unreported, so the monitor reports it once after 30
			// seconds.
			songReportStatus = STATE_NOT_REPORTED;
			try {
				this.mp.setDataSource(this.currentStream_url);
				this.mp.prepareAsync();
			
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				nextSong();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				nextSong();
			}
		} else if (!playerReseatedo) {
			if (mp.isPlaying())
				mp.pause();
			else
				mp.start();
			triggerObservers(false);
		}
	}
	
	public String getCurrentMixType(){
		return currentMixType;
	}

	/**
	 * Pushes the current state, this time with the song title, to every observer.
	 */
	public void requestUpdate() {
		triggerObservers(true);
	}
}
