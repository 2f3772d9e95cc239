package com.ixmeza.ipanema;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.TimeZone;

/**
 * The start: launches the app in its host, Robolectric, as the launcher would (with the replacement
 * server, a location fix and the app's task in front) and prints the screen in front and its
 * texts. A plain "mvn -B test" skips it; "mvn -B test -Dtest=StartExample" runs it.
 */
public class StartExample extends IpanemaTestCase {

	@Test
	public void startsTheApp() throws Exception {
		// The device's part: its clock keeps Rio de Janeiro's time and its fix is in Ipanema
		TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
		MainActivity main = start();
		simulateLocation(-22.9868, -43.2050);
		// Printing waits until the countdown has been written.
		waitFor(() -> ((TextView) main.findViewById(R.id.txtHrs)).getText().toString().endsWith("hs"));
		System.out.println("En frente: " + main.getClass().getSimpleName());
		print(main.getWindow().getDecorView());
	}

	private void print(View view) {
		// Visibility is checked only on the TextView itself, so texts inside a hidden group are
		// still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
