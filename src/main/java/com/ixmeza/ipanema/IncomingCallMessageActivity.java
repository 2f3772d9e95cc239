/*
 * Shows a drink's name, its recipe and a notification text, all read as string extras from the
 * launching intent, and offers a way back to the main screen.
 */
package com.ixmeza.ipanema;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class IncomingCallMessageActivity extends IpanemaActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.incoming_call_notification);
		// The launching intent must carry an extras bundle; an absent key gives null, which the
		// casts let through.
		String nombreTrago = (String) getIntent().getExtras().get(Ipanema.KEY_NOMBRE_TRAGO);
		String recetaTrago = (String) getIntent().getExtras().get(Ipanema.KEY_RECETA_TRAGO);
		String textoNotificacion = (String) getIntent().getExtras().get(Ipanema.KEY_TEXTO_NOTIFICACION);
		
		
		
		TextView txtNombreTrago = (TextView) findViewById(R.id.nombreTrago);
		TextView txtRecetaTrago = (TextView) findViewById(R.id.recetaTrago);
		TextView txtTextoNotificacion = (TextView) findViewById(R.id.textoNotificacion);
		
		
		txtNombreTrago.setText(nombreTrago);
		txtRecetaTrago.setText(recetaTrago);
		txtTextoNotificacion.setText(textoNotificacion);
		
		
		
		
		
	}
	
	public void irAMainView(View v){
		// Opens a new MainActivity without finishing this screen.
		Intent i = new Intent(this, MainActivity.class);
    	startActivity(i);
	}
	
}
