/*
 * Registers a user's email for a draw by posting form fields to a server, and records in private
 * SharedPreferences whether that registration succeeded. getInstance keeps one instance built with
 * the first context it is given. sendUserEmailToServer starts the post. A reply without the text
 * "error" marks the user as taking part, which usuarioYaEstaParticipando reads back.
 */
package com.ixmeza.ipanema.connection.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SorteoService extends HTTPService {

	private static SorteoService singletonService;
	private static final String SORTEO_KEY = "key_sorteo";
	private static final String YA_ESTA_PARTICIPANDO = "key_YA_ESTA_PARTICIAPANDO";
	private Context ctx; 
	
	private SorteoService(Context cont) {
		super(cont);
		ctx = cont;
	}
	
	/**
	 * Later calls ignore their argument and return the instance holding the first context.
	 */
	public static SorteoService getInstance(Context cont) {
		if(singletonService == null) {
			singletonService = new SorteoService(cont);
		}
		
		return singletonService;
	}
	
	
	@Override
	protected void loading() {
		
	}

	@Override
	protected void onOkResult(String response) {
		Log.v("SORTEO",response);
		 
        // Success is judged only by the substring "error" being absent, so any other reply, even
        // an empty one, sets the flag.
        if (!response.contains("error")) {
        	saveUsuarioEstaParticipando();
  	    }
	}

	@Override
	protected void onErrorResult(String response, Throwable e) {
		// Failures are only logged; the stored flag keeps its previous value.
		Log.v("SORTEO","onErrorResult");
	}

	@Override
	public void get() {

		
	}

	@Override
	public void post() {
		
	}
	
    public void sendUserEmailToServer(String email) {
        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("email",email));
        nameValuePairs.add(new BasicNameValuePair("service_name", "registracion_sorteo"));
        nameValuePairs.add(new BasicNameValuePair("secretkey","YOUR_SECRET_KEY"));
        nameValuePairs.add(new BasicNameValuePair("platform", "android"));
        
        // Call to services.php
        processPost("http://sorteo.example/modo/services.php", nameValuePairs);
    }
    
    // Indica si el usuario ya esta participando del sorteo
    public boolean usuarioYaEstaParticipando() {
    	// Returns false until saveUsuarioEstaParticipando has run at least once.
    	return ctx.getSharedPreferences(SORTEO_KEY, Context.MODE_PRIVATE).getBoolean(YA_ESTA_PARTICIPANDO, false);
    }
    
    public void saveUsuarioEstaParticipando() {
    	Log.v("SORTEO","saveUsuarioEstaParticipando!");
    	
    	// We need an Editor object to make preference changes.
        SharedPreferences settings = ctx.getSharedPreferences(SORTEO_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The flag is only ever set to true here; nothing in this class clears it.
        editor.putBoolean(YA_ESTA_PARTICIPANDO, true);

        // Commit the edits!
        editor.commit();
    }

}
