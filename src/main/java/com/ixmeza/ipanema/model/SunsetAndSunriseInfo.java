/*
 * Keeps the sunrise and sunset times and the coordinates, caching them in the "MyPrefsFile" shared
 * preferences. setView must run before parseCacheFile or update, because both reach the
 * preferences through that activity. update parses the new times, saves all four strings and keeps
 * the values in the fields, and parseCacheFile reloads them later. The getters return the last
 * loaded values, or null before any load.
 */
package com.ixmeza.ipanema.model;

import android.content.SharedPreferences;

import com.ixmeza.ipanema.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SunsetAndSunriseInfo {

	public final static String PREFS_NAME = "MyPrefsFile";
	public final static String SUNRISE_KEY = "asd3";
	public final static String SUNSET_KEY = "asd4";
	/**
	 * Uses HH, the 24-hour field, as the service gives its times.
	 */
	private final static String TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
	public final static String LON_KEY = "asd2";
	public final static String LAT_KEY = "asd1";


	private String sunrise_str, sunset_str;
	
	private Calendar sunrise_calendar, sunset_calendar;
	
	private String latitude, longitude;
	
	private MainActivity view;
	
	/**
	 * Las coordenadas no se guardan aqui; se cargan con parseCacheFile() o update().
	 * @param lng
	 * @param lat
	 */
	public SunsetAndSunriseInfo(String lng, String lat){

	}

	/**
	 * Missing keys come back as null; if either time is null no parsing happens, and the calendars
	 * keep their earlier values.
	 */
	public void parseCacheFile(){
		SharedPreferences settings = view.getSharedPreferences(PREFS_NAME, 0);

		sunrise_str = settings.getString(SUNRISE_KEY, null);
		sunset_str = settings.getString(SUNSET_KEY, null);
		longitude = settings.getString(LON_KEY, null);
		latitude = settings.getString(LAT_KEY, null);

		transformStringToCalendar(sunrise_str, sunset_str);
	}

	private void transformStringToCalendar(String sunriseParam, String sunsetParam) {
		if ( (sunriseParam != null) && (sunsetParam != null) ){

			try 
			{
				// Parses with the default locale and time zone.
				SimpleDateFormat formatter = new SimpleDateFormat( TIME_FORMAT );
				// Both strings are parsed before either calendar is assigned, so a ParseException
				// in either one leaves both earlier calendars untouched.
				Date sunrise_date = formatter.parse(sunriseParam);
				Date sunset_date = formatter.parse( sunsetParam );

				sunrise_calendar = Calendar.getInstance();

				sunset_calendar = Calendar.getInstance();

				sunrise_calendar.setTime(sunrise_date);
				sunset_calendar.setTime( sunset_date );

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public void update(String sunriseParam, String sunsetParam, double latitude, double longitude){

		SharedPreferences settings = view.getSharedPreferences(SunsetAndSunriseInfo.PREFS_NAME, 0);

		SharedPreferences.Editor editor = settings.edit();

		transformStringToCalendar(sunriseParam, sunsetParam);


		editor.putString(SunsetAndSunriseInfo.SUNRISE_KEY, sunriseParam);
		editor.putString(SunsetAndSunriseInfo.SUNSET_KEY, sunsetParam);
		// Coordinates are saved as Java's decimal text of the double, so -34.6 becomes "-34.6".
		editor.putString(SunsetAndSunriseInfo.LON_KEY, ""+longitude);
		editor.putString(SunsetAndSunriseInfo.LAT_KEY, ""+latitude);
		this.latitude = ""+latitude;
		this.longitude = ""+longitude;

		// commit writes synchronously on the calling thread, and the times are stored even when
		// they failed to parse.
		editor.commit();
	}
	
	public void setView(MainActivity viewParam){
		this.view = viewParam;
	}
	
	
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public Calendar getSunset() {
		return sunset_calendar;
	}

	public Calendar getSunrise() {
		return sunrise_calendar;
	}

}
