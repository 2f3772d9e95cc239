/* Stand-in for the Google Maps Android API (a renderer, not rebuilt): only what GPSActivity calls. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps its markers and shows them as a plain list, a line "title - snippet" each. */
public final class GoogleMap {

	private final TextView view;
	private final List<Marker> markers = new ArrayList<Marker>();

	GoogleMap(TextView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		view.append(marker.getTitle() + " - " + marker.getSnippet() + "\n");
		return marker;
	}

	public void clear() {
		markers.clear();
		view.setText("");
	}
}
