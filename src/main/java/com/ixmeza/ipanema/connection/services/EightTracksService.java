/*
 * Sends 8tracks API requests and passes each reply, parsed as JSON, to the EightTrackPlayer. Each
 * public method records its request type in one field and builds a URL ending in '?' or '&'. The
 * overridden processGet then appends the API key and version. When a reply arrives, onOkResult
 * reports it under whichever request type was set last.
 */
package com.ixmeza.ipanema.connection.services;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixmeza.ipanema.Ipanema;
import com.ixmeza.ipanema.R;
import com.ixmeza.ipanema.model.EightTrackPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class EightTracksService extends HTTPService {

	/**
	 * Request codes handed back to the player with each reply so it can tell which call the JSON
	 * answers.
	 */
	public static final int PLAY_TOKEN_REQUEST = 0;
	public static final int MIXES_REQUEST = 1;
	public static final int TRACK_REQUEST = 2;
	public static final int REPORT_SONG_REQUEST = 3;
	public static final int MIX_REQUEST = 4;
	private int request = PLAY_TOKEN_REQUEST;
	
	/**
	 * Static, so every instance shares it; getTrack and reportSong put it into the URL path, and
	 * it is empty until something assigns it.
	 */
	public static String PLAY_TOKEN = "";
	private EightTrackPlayer player;
	private Context ctx; 
	private String apiKey;
	private String baseUrl = "http://8tracks.com/";
	
	public EightTracksService(Context context, EightTrackPlayer pl) {
		super(context);
		ctx = context;
		player = pl;
		
		// Read through the app-wide Ipanema context rather than the context passed in.
		apiKey = Ipanema.context.getResources().getString(R.string.apikeyTracks);
	}
	
	@Override
	protected void loading() {
		Log.e("EightTracksService", "loading!!!!");
	}

	@Override
	protected void onOkResult(String response) {
		JSONObject jsonObj = null;

		try {
			jsonObj = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// When the body is not valid JSON, the player is still called, with a null object.
		player.onOkResult(request, jsonObj);
	}

	@Override
	protected void onErrorResult(String response, Throwable e) {
		// Failures only show a toast; the player is not told.
		Toast.makeText(ctx, "Revisá tu conexión para reproducir la radio", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void get() {

		
	}

	@Override
	public void post() {
		
	}
	
	/**
	 * Each builder leaves its URL ending in '?' or '&' so these parameters join cleanly; for
	 * example, mixes/42.json? becomes mixes/42.json?api_key=...&api_version=3.
	 */
	@Override
	protected void processGet(String url) {
		// Agrego el api key y la version al final de cada llamado
		super.processGet(url+"api_key="+apiKey+"&api_version=3");
	}
	
	public void playToken() {
		request = PLAY_TOKEN_REQUEST;
		processGet(baseUrl + "sets/new.json?");
	}
	
	public void getMixes(String tag, int pageNumber, int perPage) {
		request = MIXES_REQUEST;
		// pageNumber: indica el numero de pagina
		processGet(baseUrl + "mix_sets/tags:"+tag+":popular.json?include=mixes&page="+pageNumber+"&per_page="+perPage+"&");
	}
	
	public void getMix(String mixID) {
		request = MIX_REQUEST;
		processGet(baseUrl + "mixes/"+mixID+".json?");
	}
	
	public void getTrack(boolean first, String mixID) {
		// first selects the play endpoint to start a mix; otherwise next moves on within it.
		String playOrNext = first ? "play" : "next";
		
		request = TRACK_REQUEST;
		processGet(baseUrl + "sets/"+PLAY_TOKEN+"/"+playOrNext+".json?mix_id="+mixID+"&");
	}
	
	public void reportSong(String trackID, String mixID) {
		request = REPORT_SONG_REQUEST;
		processGet(baseUrl + "sets/"+PLAY_TOKEN+"/report.json?track_id="+trackID+"&mix_id="+mixID+"&");
	}
}
