package com.ixmeza.ipanema.connection.services;

import android.content.Context;
import android.util.Log;

import com.ixmeza.ipanema.MainActivity;
import com.ixmeza.ipanema.model.SunsetAndSunriseInfo;
import com.ixmeza.ipanema.xml.GenericObjectParser;
import com.ixmeza.ipanema.xml.NoDelimiterFoundException;
import com.ixmeza.ipanema.xml.XMLParserException;
import com.ixmeza.ipanema.xml.objects.LocationObject;
import com.ixmeza.ipanema.xml.objects.SunObject;

import java.util.Calendar;

/**
 * Realiza un get que permite consultar la hora de salida y puesta del sol para 
 * una determinada latitud y longitud, dia y mes
 *
 *
 */
public class EarthToolsService extends HTTPService {

	/**
	 * The instance returned by getInstance, built with a null context; instances made with the
	 * public constructor do not share its cache.
	 */
	private static EarthToolsService singletonService;
	private MainActivity view;
	private SunsetAndSunriseInfo cachedSunsetAndSunriseInfo;
	
	public EarthToolsService(Context context) {
		super(context);
	}
	
	private EarthToolsService() {
		super(null);
	}
	
	public static EarthToolsService getInstance() {
		if (singletonService == null) {
			singletonService = new EarthToolsService();
		}
		
		return singletonService;
	}
	
	public void setView(MainActivity activity) {
		view = activity;
	}

	@Override
	protected void loading() {
		
	}

	/**
	 * Needs setView and a prior getSunriseAndSunset(String, String) call, since that call creates
	 * cachedSunsetAndSunriseInfo.
	 */
	@Override
	protected void onOkResult(String responseStr) {

		SunObject sun = new SunObject();
		LocationObject loc = new LocationObject();
		GenericObjectParser<SunObject> p = new GenericObjectParser<SunObject>();

		try {
			p.parseResponse(responseStr, "sun", "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xsi:noNamespaceSchemaLocation=\"http://www.earthtools.org/sun.xsd\"", null, sun);

			loc = sun.getLocation();
			
			// The year comes from the device clock, not the response: day 5 and month 3 give
			// "5/3/<current year> ", then the time is appended.
			String dayAndMonthString = sun.getDate().getDay()+"/"+sun.getDate().getMonth()+
										"/"+Calendar.getInstance().get(Calendar.YEAR)+" ";
			
			
			String dateStringSunrise = dayAndMonthString + sun.getMorning().getSunrise(); // Estos son los valores que devuelve el parser
			String dateStringSunset = dayAndMonthString + sun.getEvening().getSunset();   // y que voy a mostrar
			
			cachedSunsetAndSunriseInfo.update(dateStringSunrise, dateStringSunset, loc.getLatitude(), loc.getLongitude());
			
			view.setSunrise(cachedSunsetAndSunriseInfo.getSunrise());
			view.setSunset(cachedSunsetAndSunriseInfo.getSunset());
			view.timerFired();
			
		} catch (NoDelimiterFoundException e) {
			onErrorResult(responseStr, e);
		} catch (XMLParserException e) {
			onErrorResult(responseStr, e);
		}
	}

	@Override
	protected void onErrorResult(String responseStr, Throwable e) {
		Log.e("EarthToolsService", "ex: " + e);
	}
	
	@Override
	public void get() {
		//no usar
	}
	
	@Override
	public void post() {
		//no usar
	}

	private void getSunriseAndSunset(String lat, String lon, int day, int month) {
		String req = "http://www.earthtools.org/sun/"+lat+"/"+lon+"/"+day+"/"+month+"/99/0";
		Log.e("getSunriseAndSunset request", req);

		processGet(req);
	}

	/**
	 * Loads the cache file on the first call only. If either argument is null the cached
	 * coordinates are used; if those are also missing nothing happens.
	 */
	public void getSunriseAndSunset(String latitude, String longitude) {
		
		if (cachedSunsetAndSunriseInfo == null) {
			cachedSunsetAndSunriseInfo = new SunsetAndSunriseInfo(latitude, longitude);
			cachedSunsetAndSunriseInfo.setView(this.view);
			cachedSunsetAndSunriseInfo.parseCacheFile();
		}
		
		//Antes de llamar voy a revisar si ya no tengo ya la info cacheada
		// En caso de que ya tenga y que esté vencida haré el llamado. Ojo, para el llamado el Sunset tiene que ser del dia siguiente
		
		String cachedLatitude = null;
		String cachedLongitude = null;
		cachedLatitude = cachedSunsetAndSunriseInfo.getLatitude();
		cachedLongitude = cachedSunsetAndSunriseInfo.getLongitude();
		
		// Si vienen las coordenadas que me pasaron entonces me conviene consultar por esas
		//, sino consulto por las anteriores
		if (latitude == null || longitude == null) {
			latitude = cachedLatitude; 
			longitude = cachedLongitude;
		}
		
		if (latitude != null && longitude != null) {
			Calendar hoy = Calendar.getInstance();
			Calendar sunset = cachedSunsetAndSunriseInfo.getSunset();
			
			// A request is made only when no sunset is cached or the cached sunset has passed.
			boolean esMasTardeQueElSunset = sunset == null || hoy.after(sunset);
			boolean esMasTardeQueElSunsetPorAlMenosUnDia = sunset == null || hoy.get(Calendar.DAY_OF_YEAR) > sunset.get(Calendar.DAY_OF_YEAR);
			
			if (esMasTardeQueElSunset) {
				Calendar selectedCalendar = hoy;
				
				// Past sunset but still on the same day of the year means the next day is asked
				// for: after sunset on day 100, day 101 is requested.
				if (!esMasTardeQueElSunsetPorAlMenosUnDia)
					selectedCalendar.add(Calendar.DATE, 1); // Obtengo el dia siguiente del Sunset
				
				// Obtengo el dia y el mes (en la clase calendar el mes comienza con el indice 0)
				int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
				int month = selectedCalendar.get(Calendar.MONTH) + 1;
				
				getSunriseAndSunset(latitude, longitude, day, month);
			} else {
				// Cached times are still valid, so the view is updated without a request.
				view.setSunrise(cachedSunsetAndSunriseInfo.getSunrise());
				view.setSunset(cachedSunsetAndSunriseInfo.getSunset());
			}
		}
	}
}
