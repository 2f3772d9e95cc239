/*
 * Queries the Places search endpoint around a point and turns the JSON reply into an array of
 * GooglePlace objects for the GPSActivity that created the service. getPlaces builds the request.
 * HTTPService then runs onOkResult on the main thread, which parses the results array and calls
 * deployMarkers.
 */
package com.ixmeza.ipanema.connection.services;

import android.content.Context;

import com.ixmeza.ipanema.GPSActivity;
import com.ixmeza.ipanema.Ipanema;
import com.ixmeza.ipanema.R;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It gets a list of closest places within a determined radius
 *
 *
 */
public class GooglePlacesService extends HTTPService {

	/**
	 * Sent as the radius parameter, giving a 10 km circle around the requested point.
	 */
	private static final String SEARCH_RADIUS_IN_METERS = "10000";
	private GPSActivity delegate;
	
	public GooglePlacesService(Context context) {
		super(context);
		// The context must be a GPSActivity; otherwise this cast throws ClassCastException.
		delegate = (GPSActivity)context;
	}

	@Override
	protected void loading() {
	}

	@Override
	protected void onOkResult(String response) {
		
		JSONObject jsonObj = null;

		try {
			jsonObj = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONArray responseArray = null;
		
		if (jsonObj != null) {
			try {
				responseArray = jsonObj.getJSONArray("results");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Stays null when the body is not JSON or has no results array, and deployMarkers then
		// receives null.
		GooglePlace[] locations = null;
		
		if (responseArray != null) {
			int cantPlaces = responseArray.length();
			locations = new GooglePlace[cantPlaces];
			
			// There is one slot per result; a result missing any field is skipped by the catch,
			// leaving null in its slot.
			for (int i = 0; i < cantPlaces; i++) {
				try {
					JSONObject placeActual = (JSONObject) responseArray.get(i);
					String name = placeActual.getString("name");
					String dir = placeActual.getString("vicinity");
					
					JSONObject geometryActual = placeActual.getJSONObject("geometry");
					JSONObject location = geometryActual.getJSONObject("location");
					String lat = location.getString("lat");
					String lng = location.getString("lng");
					GooglePlace newPlace = new GooglePlace(name, dir, new LatLng(Double.parseDouble(lat),Double.parseDouble(lng)));
					locations[i] = newPlace;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		delegate.deployMarkers(locations);
		
	}
	
	/**
	 * Errors are ignored, so deployMarkers is not called when the request fails.
	 */
	@Override
	protected void onErrorResult(String response, Throwable throwable) {

	}
	
	@Override
	public void get() {

	}
	
	@Override
	public void post() {
		//no usar
	}
	
	public void getPlaces(String lat, String lon, String types) {
		String req = "https://maps.googleapis.com/maps/api/place/search/json?location="+lat+","+lon+"&radius="+SEARCH_RADIUS_IN_METERS+
		"&types="+types+"&sensor=true&key="+Ipanema.context.getResources().getString(R.string.apikeyGooglePlaces);

		processGet(req);
	}
	
}
