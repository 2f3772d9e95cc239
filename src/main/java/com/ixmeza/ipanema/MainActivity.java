package com.ixmeza.ipanema;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeza.ipanema.connection.services.EarthToolsService;
import com.ixmeza.ipanema.model.Agenda;
import com.ixmeza.ipanema.model.Evento;
import com.ixmeza.ipanema.social.NotLoggedInException;
import com.ixmeza.ipanema.social.Social;
import com.ixmeza.ipanema.social.SocialListener;
import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * INICIO
 * 
 * Esta actividad principal de la aplicacion sirve como plataforma de despliegue
 * de las diferentes opciones o funcionalidades de la aplicacion.
 *
 */
public class MainActivity extends IpanemaActivity implements LocationListener, WebDialog.OnCompleteListener, SocialListener {
	
	private TextView txtQuedan;
	private TextView txtHoras;
	private TextView txtDeSol;
	private TextView txtHola;
	private EditText txtSocialShare;
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	private Calendar sunriseTime,sunsetTime;

	/**
	 * This is false on the first resume, which follows onCreate, because times are not known yet.
	 * The location callback starts the timer instead.
	 */
	private boolean allowTimerFiredOnResume = false;
	private LocationManager locationManager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
		Typeface tfLobster = Typeface.createFromAsset(getAssets(), "fonts/Lobster_1.3.otf");
        
        txtQuedan = (TextView)findViewById(R.id.txtQuedan);
        txtQuedan.setTypeface(tfLobster);
        
        txtHoras = (TextView)findViewById(R.id.txtHrs);
        txtHoras.setTypeface(tfLobster);
        
        txtDeSol = (TextView)findViewById(R.id.txtDeSol);
        txtDeSol.setTypeface(tfLobster);
        
        Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");
        txtHola = (TextView)findViewById(R.id.txtHola);
        txtHola.setTypeface(tfRaleway);
        
        
        ImageButton btnRadio = (ImageButton) findViewById(R.id.btnRadio);
        btnRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, RadioActivity.class);
		    	startActivity(i);
			}
        });
        
        ImageButton btnRelax = (ImageButton) findViewById(R.id.btnRelax);
        btnRelax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, RelaxActivity.class);
		    	startActivity(i);
			}
        });
        
        ImageButton btnAgenda = (ImageButton) findViewById(R.id.btnAgenda);
        btnAgenda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null list means the agenda is still loading. An empty list means it has no
				// events.
				ArrayList<Evento> eventos = Agenda.getInstance(MainActivity.this).ordenadosPorDia();
				if (eventos==null) {
					Toast t = Toast.makeText(MainActivity.this, "Cargando los eventos...", Toast.LENGTH_SHORT);
					t.show();
				}
				else if (Agenda.getInstance(MainActivity.this).ordenadosPorDia().size() > 0) {
					Intent i = new Intent(MainActivity.this, AgendaListadoActivity.class);
					startActivity(i);
				}
				else  {
					Toast t = Toast.makeText(MainActivity.this, "La agenda no tiene eventos", Toast.LENGTH_SHORT);
					t.show();
				}
			}
        });

        Button btnConfig = (Button) findViewById(R.id.btnConfig);
        btnConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, ConfigActivity.class);
				startActivity(i);
			}
        });

        ImageButton btnGPS = (ImageButton) findViewById(R.id.btnGps);
        btnGPS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, GPSActivity.class);
				startActivity(i);
			}
        });

        txtSocialShare = (EditText)findViewById(R.id.txtSocialShare);
        
        EarthToolsService.getInstance().setView(this);

        startUpdatingLocation();

        // Inicializa la agenda singleton
        Agenda.getInstance(this);

    }
    
    @Override
	protected void onResume() {
		super.onResume();
		txtHola.setText("Hola " + Social.getFirstUserNameAvailable());
		if (allowTimerFiredOnResume) timerFired();
		allowTimerFiredOnResume = true;
	}

	public void share(View view) {
		String msg = txtSocialShare.getText().toString();
		// An empty message posts nothing to either network.
		if ((msg==null) || (msg.length() < 1)) {
			// Si el String es nulo o vacio, entonces no se posta nada en la red
		}
		else {
			// matches needs the whole tag to equal "fb". Any other tag sends the message to
			// Twitter.
			if ((view.getTag().toString().matches("fb"))) {
				Social.postToFacebookSilently(MainActivity.this, msg, "Modo Ipanema", "",
						"Ahora vas a poder relajarte y desconectarte de las interrupciones que afectan tus vacaciones.");
			}
			else {
				try {
					Social.postToTwitterSilently(MainActivity.this.getApplicationContext(), msg);
				} catch (NotLoggedInException e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * Runs every minute once the first location arrives. The counters show only before sunset.
	 * Otherwise the text reads "Calculando..." and the counters are hidden. Inside that window, a
	 * sunrise still ahead is preferred over sunset.
	 */
	public void timerFired() {
		Calendar ahora = Calendar.getInstance();
		// Si es horario de sol: sunsetTime != null && ahora antes que la hora de la puesta de sol:
		boolean antesDeAnochecer = (sunsetTime != null) && ahora.before(sunsetTime);
		// Si es horario de luna: sunriseTime != null && ahora antes que la hora de la salida de sol:
		boolean antesDeAmanecer = (sunriseTime != null) && ahora.before(sunriseTime);
		Log.e("timerFired!","datos de fechas limite.... inicio");
		Log.e("SunsetTime",getTimeAux(sunsetTime));
		Log.e("SunriseTime",getTimeAux(sunriseTime));
		Log.e("AhoraTime",getTimeAux(ahora));
		Log.e("timerFired!","datos de fechas limite.... fin");
		
		String prevText = (String) txtDeSol.getText();
		
		// Both flags were computed before this request, so this tick uses the times already
		// stored.
		EarthToolsService.getInstance().getSunriseAndSunset(null,null);
		
		if (antesDeAnochecer) {
			txtHoras.setVisibility(View.VISIBLE);
			txtDeSol.setVisibility(View.VISIBLE);
		}
		else {
			txtHoras.setVisibility(View.INVISIBLE);
			txtDeSol.setVisibility(View.INVISIBLE);
		}
		if (!antesDeAnochecer) {
			txtQuedan.setText("Calculando...");
		}
		else { 
			txtQuedan.setText("Quedan");
			Calendar selDate;
			String text;
			if (antesDeAmanecer) { selDate = sunriseTime; text="de Noche"; }
			else { selDate = sunsetTime; text="de Sol"; }
			// Switching into "de Noche" asks for a new location, so sunrise is computed for the
			// current place.
			if ((!prevText.matches(text)) && (text.matches("de Noche"))) {
				// Vamos a actualizar la localizacion para asegurarnos que el calculo de sunrise se correcto
                startUpdatingLocation();
            }
			// Queremos visualizar el numero de horas restantes.
			
			// Cant de segundos entre ahora y selDate
			long secs1 = ahora.getTimeInMillis()/1000;
			long secs2 = selDate.getTimeInMillis()/1000;
			long secs = secs2 - secs1;
			// Si estoy en de noche y todavia no llego el sumrise (pero paso el sunset), el time me da negativo. Trato de invertir las 
			// diferencias de tiempo
			if (secs < 0) secs = secs1 - secs2;
			long horas = secs / 3600;
			long minutos = (secs % 3600) / 60;
			String minutosStr;
			// Minutes are padded to two digits, so 3900 s shows "1:05hs" and 9000 s shows
			// "2:30hs".
			if (minutos<10) {
				minutosStr = new StringBuilder().append("0").append(minutos).toString();
			}
			else {
				minutosStr = new StringBuilder().append(minutos).toString();
			}
			
			String tiempoQueFalta = new StringBuilder().append(horas).append(":").append(minutosStr).append("hs").toString();
			txtHoras.setText(tiempoQueFalta);
			txtDeSol.setText(text);
		}
	}

	/**
	 * Used only for logging. MONTH is printed 0-based here, unlike calendarToString, and null
	 * prints "null".
	 */
	private String getTimeAux(Calendar time) {
		if (time!=null)
    		return
		new StringBuilder()
				.append(time.get(Calendar.YEAR)).append("-")
				.append(time.get(Calendar.MONTH)).append("-")
				.append(time.get(Calendar.DATE)).append("-")
				.append(time.get(Calendar.HOUR_OF_DAY)).append(":")
				.append(time.get(Calendar.MINUTE)).toString();
    	return "null";
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The minute timer and the location updates end with the screen.
    	mHandler.removeCallbacks(mRunnable);
    	locationManager.removeUpdates(this);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    public void setSunrise(Calendar calendar) {
    	sunriseTime = calendar;
    }
    public void setSunset(Calendar calendar) {
    	sunsetTime = calendar;
    }

	private void startUpdatingLocation()
    {
		
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
               
        // The true argument limits the choice to providers currently enabled; with none enabled
        // there is none, and no updates are asked for.
        String provider = locationManager.getBestProvider(criteria, true);
        
        // Updates come at most every 1000 ms and after at least 1 m of movement, but the first fix
        // removes them, and so does closing the screen.
        if (provider != null)
        	locationManager.requestLocationUpdates(provider, 1000, 1, this);
        
    }
	
/***** Listener for Location ******/
	
	public void onLocationChanged(Location location) {
		// Only one fix is taken per request. Updates start again on the next switch to night.
		locationManager.removeUpdates(this);
		EarthToolsService.getInstance().getSunriseAndSunset(location.getLatitude()+"",location.getLongitude()+"");
		// The runnable is created once. It runs at once and then reposts itself every 60000 ms until
		// the screen is destroyed, so later fixes only refresh the sun times.
		if (mRunnable == null) {
			mRunnable = new Runnable() {
		        @Override
		        public void run() {
		            timerFired();
		            mHandler.postDelayed(this, 60000);
		        }
		    };
			mRunnable.run();
		}
	}

	public void onProviderDisabled(String provider) {
		
	}

	
	public void onProviderEnabled(String provider) {
		
	}

	
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	public void onComplete(Bundle answ,FacebookException e) {
		Log.e("TW/FB","oncomplete!!");
	}

	public void onFacebookPostSuccesful() {
		Log.e("FB","onPostSuccesful!!");
		Toast t = Toast.makeText(MainActivity.this, "Posteado exitosamente en Facebook!", Toast.LENGTH_SHORT);
		// On success the input is cleared. On failure it is kept so the same text can be sent
		// again.
		t.show();
		txtSocialShare.setText("");
	}
	public void onFacebookPostFailed() {
		Log.e("FB","onPostFailed!!");
		Toast t = Toast.makeText(MainActivity.this, "Error al postear en Facebook", Toast.LENGTH_LONG);
		t.show();
	}

	
	public void onTwitterPostSuccesful() {
		Log.e("TW","onPostSuccesful!!");
		Toast t = Toast.makeText(MainActivity.this, "Posteado exitosamente en Twitter", Toast.LENGTH_LONG);
		t.show();
		txtSocialShare.setText("");
	}

	
	public void onTwitterPostFailed() {
		Log.e("TW","onPostFailed!!");
		Toast t = Toast.makeText(MainActivity.this, "Error al postear en Twitter", Toast.LENGTH_LONG);
		t.show();
	}
	
	@Override
	public void onTwitterLoginSuccesful() {
		
	}

	@Override
	public void onFacebookLoginCompleted(GraphUser user, String message) {
		
	}

}
