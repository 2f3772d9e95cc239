package com.ixmeza.ipanema;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.ixmeza.ipanema.model.BackgroundListener;
import com.ixmeza.ipanema.model.PhoneRingingBroadcastReceiver;

import java.util.Calendar;

/**
 * Application subclass. It publishes itself through the static instance and context, set in
 * onCreate. As the background listener, it mutes the ringer and listens for phone state while the
 * app is in front.
 */
public class Ipanema extends Application implements BackgroundListener{
	
	static public final String KEY_NOMBRE_TRAGO = "com.ixmeza.ipanema.nombretrago";
	static public final String KEY_RECETA_TRAGO = "com.ixmeza.ipanema.recetatrago";
	static public final String KEY_TEXTO_NOTIFICACION = "com.ixmeza.ipanema.textonotificaion";
	
	
	private static Ipanema instance = null;
	/** Contexto de la aplicacion */
	public static Context context;
	static private PhoneRingingBroadcastReceiver pr;
	/** The ringer mode the user had before the app muted the phone. */
	private int ringerModeAnterior = AudioManager.RINGER_MODE_NORMAL;
	
	public static Ipanema getInstance() { return instance; }

	@Override
	public void onCreate(){
		super.onCreate();
		context = this;
		instance = this;
	}
	@Override
	public void handleEnterBackground() {
		Log.e("IPANEMA","handleEnterBackground!");
		if(pr!=null){
			this.unregisterReceiver(pr);
			pr = null;
			Log.e("IPANEMA","la app no registra llamadas");
		}
		
		AudioManager aManager;
		aManager=(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// The ringer goes back to the mode it had before muting.
		aManager.setRingerMode(ringerModeAnterior);
		Log.e("IPANEMA","la app desmutea el cel");
	}
	@Override
	public void handleResumeFromBackground() {
		Log.e("IPANEMA","handleResumeFromBackground!");
		AudioManager aManager;
		aManager=(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);	
		// The user's mode is kept on the first resume after the background (no receiver yet), and
		// the mode is written only when it differs from silent.
		if(pr==null)
			ringerModeAnterior = aManager.getRingerMode();
		if(aManager.getRingerMode()!=AudioManager.RINGER_MODE_SILENT)
			aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		
		// The null check keeps at most one receiver registered across repeated resumes.
		if(pr==null){
			pr = new PhoneRingingBroadcastReceiver();
			this.registerReceiver(pr, new IntentFilter("android.intent.action.PHONE_STATE"));
			Log.e("IPANEMA","la app registra llamadas");
		}
		Log.e("IPANEMA","la app mutea el cel");
	}
	
	
	
	/**
	 * Fields are not zero padded, and the 0-based MONTH is shifted. For example, MONTH index 2 and
	 * minute 7 give "/3/" and ":7:".
	 */
	public static String calendarToString(Calendar calendar){
    	String fecha = new StringBuilder()
		// Month is 0 based so add 1
		.append(calendar.get(Calendar.YEAR)).append("/")
		.append(calendar.get(Calendar.MONTH) + 1).append("/")
		.append(calendar.get(Calendar.DATE)).append(" ")
		.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
		.append(calendar.get(Calendar.MINUTE)).append(":")
		.append(calendar.get(Calendar.SECOND)).toString();
    	Log.e("IPANEMA calendarToString",fecha);
    	return fecha;
    }
	
}
