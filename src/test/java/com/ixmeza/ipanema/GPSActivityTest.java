/*
 * Drives the GPS screen from the main screen, fixes the device in Ipanema and checks, for each
 * category button, the text the map fragment shows, one "name - address" line per marker. It also
 * feeds deployMarkers() directly with a null entry and with a null array.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixmeza.ipanema.connection.services.GooglePlace;

import org.junit.Test;

public class GPSActivityTest extends IpanemaTestCase {

	private GPSActivity gps;

	/**
	 * Reads the map fragment's view as a TextView, so every check here depends on that view being
	 * text.
	 */
	private String markers() {
		Fragment map = gps.getFragmentManager().findFragmentById(R.id.map);
		return ((TextView) map.getView()).getText().toString();
	}

	private void showCategory(int button, String expected) throws Exception {
		gps.findViewById(button).performClick();
		// The search finishes in the background, so waitFor() idles the main looper until the
		// whole marker text equals the expected one.
		waitFor(() -> markers().equals(expected));
	}

	@Test
	public void categoryButtonsPutTheNearbyPlacesOnTheMap() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.btnGps).performClick();
		gps = follow(main, GPSActivity.class);
		simulateLocation(-22.9868, -43.2050);

		showCategory(R.id.btnBares, "Bar do Arpoador - Rua Francisco Otaviano 20, Ipanema\n"
				+ "Garota Bar - Rua Vinicius de Moraes 49, Ipanema\n" + "Bar da Lagoa - Av. Epitácio Pessoa 1674, Lagoa\n");
		showCategory(R.id.btnBoliches, "Boate Ipanema - Rua Farme de Amoedo 50, Ipanema\n"
				+ "Boate Leblon - Av. Ataulfo de Paiva 270, Leblon\n");
		showCategory(R.id.btnRestos, "Restaurante Farol - Rua Garcia d'Ávila 88, Ipanema\n");
		// no fashion shop within 10 km: the map is left empty
		showCategory(R.id.btnModa, "");

		// null entries and a null array from a failed answer put no marker
		gps.deployMarkers(new GooglePlace[] { null, new GooglePlace("Kiosco", "Posto 9", new LatLng(-22.98, -43.2)) });
		// Each marker line ends in a newline, including the last one.
		assertEquals("Kiosco - Posto 9\n", markers());
		gps.deployMarkers(null);
		assertEquals("", markers());
	}
}
