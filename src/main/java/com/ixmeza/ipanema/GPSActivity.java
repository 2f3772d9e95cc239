/*
 * Shows nearby places of a chosen category on a map. At creation it asks the best enabled location
 * provider for updates and keeps only the first location it receives. Each category button sends
 * that location and a place type to GooglePlacesService, and deployMarkers draws a result array as
 * markers. Until a location arrives, the category buttons do nothing.
 */
package com.ixmeza.ipanema;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmeza.ipanema.connection.services.GooglePlace;
import com.ixmeza.ipanema.connection.services.GooglePlacesService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * LUGARES CERCANOS
 * 
 * Shows on the map the bars, night clubs, fashion shops or restaurants around the user.
 */
public class GPSActivity extends IpanemaActivity implements LocationListener {

	private GoogleMap map;
	private LocationManager locationManager;
	/**
	 * The last location received. It stays null until onLocationChanged runs, and the category
	 * buttons check for that.
	 */
	private Location location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps);

		Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(tfRaleway);

		// The layout's MapFragment provides the map that deployMarkers draws on.
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

		// Each button is tied to the place type string sent with its search, for example bar for
		// btnBares and night_club for btnBoliches.
		setCategoria(R.id.btnBares, "bar");
		setCategoria(R.id.btnBoliches, "night_club");
		setCategoria(R.id.btnModa, "clothing_store");
		setCategoria(R.id.btnRestos, "restaurant");

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Passing true asks only for an enabled provider, and an empty Criteria sets no
		// requirement on accuracy or power.
		String provider = locationManager.getBestProvider(new Criteria(), true);
		// Updates are asked for at most every 1000 ms or every 1 m of movement, but
		// onLocationChanged removes them after the first one.
		locationManager.requestLocationUpdates(provider, 1000, 1, this);
	}

	/**
	 * A category button asks for the places of its type around the last fix.
	 */
	private void setCategoria(int buttonId, final String type) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (location != null) {
					// The coordinates are turned into strings by appending an empty string to the
					// doubles.
					new GooglePlacesService(GPSActivity.this).getPlaces(location.getLatitude() + "",
							location.getLongitude() + "", type);
				}
			}
		});
	}

	/**
	 * Replaces the markers with one for each place; a failed answer leaves the map empty.
	 */
	public void deployMarkers(GooglePlace[] places) {
		// The map is cleared first, so markers from an earlier category never remain.
		map.clear();
		if (places == null) return;
		for (GooglePlace place : places) {
			// Null entries are skipped. Each other place becomes a marker with its position, its
			// name as the title and getDir as the snippet.
			if (place != null) {
				map.addMarker(new MarkerOptions().position(place.getPosition()).title(place.getName())
						.snippet(place.getDir()));
			}
		}
	}

	public void onLocationChanged(Location location) {
		// One fix is enough for the searches
		locationManager.removeUpdates(this);
		this.location = location;
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
