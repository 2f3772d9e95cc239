/*
 * Tests the main screen: the sun countdown for a simulated place and clock, its cache, the share
 * field, the agenda button and the navigation buttons. The sun tests place the device on the
 * equator at a longitude where the local solar time is a chosen hour, and they set the default
 * time zone to match. The expected countdown is worked out again from the same service's XML and
 * compared within one minute. restoreTimeZone() puts the zone back and clears stub.agenda after
 * each test.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeza.ipanema.connection.services.HTTPService;
import com.ixmeza.ipanema.model.Agenda;
import com.ixmeza.ipanema.model.SunsetAndSunriseInfo;
import com.ixmeza.ipanema.social.Social;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivityTest extends IpanemaTestCase {

	/**
	 * Captured when the test object is built, before any test changes the default zone.
	 */
	private final TimeZone timeZone = TimeZone.getDefault();
	private MainActivity main;

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
		System.clearProperty("stub.agenda");
	}

	/**
	 * Puts the device at the equator where the local solar time is the given hour, with the clock
	 * of that place (its offset worked out from the longitude, as the sun service does).
	 */
	private double[] placeAtLocalHour(double hour) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		double utcHour = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0;
		// Example: at 15:00 UTC, hour 12 gives (12 - 15) * 15 = -45, then +540 = 495, % 360 = 135,
		// -180 = -45. That is longitude -45, three hours west, where solar noon falls. The +540
		// keeps the value positive before the %, so the result stays in [-180, 180).
		double longitude = ((hour - utcHour) * 15 + 540) % 360 - 180;
		// For -45 this gives Math.round(-3.0) = -3 and "GMT-3". The %+d always writes the sign.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", Math.round(longitude / 15))));
		// Latitude 0.5 keeps the place near the equator. The longitude is rounded to two decimals.
		return new double[] { 0.5, Math.round(longitude * 100) / 100.0 };
	}

	/** The time the sun service gives for that place and day. */
	private Calendar serverTime(double[] place, int daysAhead, String tag) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysAhead);
		// Asks for the day that lies daysAhead after today in the default zone, with the month
		// turned from 0-based to 1-based.
		String xml = HTTPService.fetchContent("http://www.earthtools.org/sun/" + place[0] + "/" + place[1] + "/"
				+ day.get(Calendar.DAY_OF_MONTH) + "/" + (day.get(Calendar.MONTH) + 1) + "/99/0");
		// Takes the first HH:MM:SS found inside the given tag. The assertion fails if the tag is
		// missing.
		Matcher m = Pattern.compile("<" + tag + ">(\\d\\d):(\\d\\d):(\\d\\d)</" + tag + ">").matcher(xml);
		assertTrue(m.find());
		// The time is set on a calendar in the default zone, which placeAtLocalHour() matched to
		// the longitude.
		day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(1)));
		day.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
		day.set(Calendar.SECOND, Integer.parseInt(m.group(3)));
		return day;
	}

	private static String remaining(Calendar until) {
		// Whole seconds left, shown as hours and zero-padded minutes. Example: 11260 s gives 11260
		// / 3600 = 3 and 460 / 60 = 7, so "3:07hs".
		long secs = until.getTimeInMillis() / 1000 - System.currentTimeMillis() / 1000;
		return String.format("%d:%02dhs", secs / 3600, secs % 3600 / 60);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private void countdownAt(double hour, String expectedLabel, int daysAhead, String tag) throws Exception {
		double[] place = placeAtLocalHour(hour);
		main = start();
		simulateLocation(place[0], place[1]);
		// Waits until both the label and the countdown format appear. The countdown format is the
		// text ending in "hs".
		waitFor(() -> text(R.id.txtDeSol).equals(expectedLabel) && text(R.id.txtHrs).endsWith("hs"));
		String expected = remaining(serverTime(place, daysAhead, tag));
		String shown = text(R.id.txtHrs);
		// a minute may turn between the two readings
		assertTrue(shown + " vs " + expected, shown.equals(expected)
				|| Math.abs(toMinutes(shown) - toMinutes(expected)) <= 1);
	}

	/**
	 * "3:07hs" becomes 3 * 60 + 7 = 187.
	 */
	private static int toMinutes(String hs) {
		String[] parts = hs.replace("hs", "").split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	@Test
	public void beforeSunsetCountsTheHoursOfSun() throws Exception {
		countdownAt(12, "de Sol", 0, "sunset");
	}

	@Test
	public void afterSunsetCountsTheHoursOfNightToTomorrowsSunrise() throws Exception {
		// After sunset the countdown runs to the next day's sunrise, hence one day ahead.
		countdownAt(21, "de Noche", 1, "sunrise");
	}

	@Test
	public void cachedTimesAreUsedWithoutAskingTheServiceAgain() throws Exception {
		double[] place = placeAtLocalHour(12);
		main = start();
		simulateLocation(place[0], place[1]);
		waitFor(() -> text(R.id.txtHrs).endsWith("hs"));
		// a later start with the service out of reach still shows the cached countdown
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", "1");
			main = start();
			simulateLocation(place[0], place[1]);
			assertEquals("de Sol", text(R.id.txtDeSol));
			// Exact match against the sunset read back from the cache file, not from the service.
			assertEquals(remaining(serverTimeCached()), text(R.id.txtHrs));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void opensWithEveryLocationProviderOffAndStopsItsTimerWhenClosed() throws Exception {
		start();
		LocationManager lm = locationManager();
		// With every provider off, the screen opens without a fix and the greeting has nothing
		// after "Hola ".
		for (String provider : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(provider, false);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Hola ", text(R.id.txtHola));

		double[] place = placeAtLocalHour(12);
		main = start();
		simulateLocation(place[0], place[1]);
		waitFor(() -> text(R.id.txtHrs).endsWith("hs"));
		// The screen is destroyed and its text cleared. The text stays empty after two minutes of
		// looper time only if no timer writes to it any more.
		last.pause().stop().destroy();
		((TextView) main.findViewById(R.id.txtHrs)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("", text(R.id.txtHrs));
	}

	private Calendar serverTimeCached() throws Exception {
		// Null arguments are enough here: setView() gives it the activity it reads the cache file
		// through.
		SunsetAndSunriseInfo info = new SunsetAndSunriseInfo(null, null);
		info.setView(main);
		info.parseCacheFile();
		return info.getSunset();
	}

	@Test
	public void timesAreReadOnTheTwentyFourHourClock() {
		main = start();
		SunsetAndSunriseInfo info = new SunsetAndSunriseInfo(null, null);
		info.setView(main);
		// Only the sunrise and sunset hours are checked. 05:40 must read as 5, and 12:30 must read
		// as 12, not 0.
		info.update("12/12/2026 05:40:00", "12/12/2026 12:30:00", 60, 10);
		assertEquals(12, info.getSunset().get(Calendar.HOUR_OF_DAY));
		assertEquals(5, info.getSunrise().get(Calendar.HOUR_OF_DAY));
	}

	/**
	 * The Facebook and Twitter buttons are found by their tags "fb" and "tw".
	 */
	private void share(String tag, String message) {
		EditText field = (EditText) main.findViewById(R.id.txtSocialShare);
		field.setText(message);
		main.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	@Test
	public void facebookShareToastsAndClearsTheField() throws Exception {
		main = start();
		share("fb", "En la playa");
		assertEquals("No estas logueado en Faceboook", ShadowToast.getTextOfLatestToast());
		// Without a login the message stays in the field.
		assertEquals("En la playa", text(R.id.txtSocialShare));

		Social.fbLogger.logIn(main, true);
		share("fb", "En la playa");
		waitFor(() -> text(R.id.txtSocialShare).isEmpty());
		assertEquals("Posteado exitosamente en Facebook!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterShareReachesTheServerAndClearsTheField() throws Exception {
		main = start();
		share("tw", "Sol y mar");
		assertEquals("No estas logueado en Twitter", ShadowToast.getTextOfLatestToast());

		storeTwitterToken();
		main = start();
		// The count is taken first, so the check only looks at what this share adds.
		int before = server.statuses.size();
		share("tw", "Sol y mar");
		waitFor(() -> text(R.id.txtSocialShare).isEmpty());
		assertEquals("Posteado exitosamente en Twitter", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.statuses.size());
		// The server received the message with " #modoplaya" appended.
		assertTrue(server.statuses.get(before).startsWith("Sol y mar #modoplaya"));
	}

	@Test
	public void emptyFieldPostsNothing() throws Exception {
		storeTwitterToken();
		main = start();
		Social.fbLogger.logIn(main, true);
		int before = server.statuses.size();
		share("tw", "");
		share("fb", "");
		// Gives any background post time to finish before checking that no toast appeared and no
		// status arrived.
		Thread.sleep(300);
		idle();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(before, server.statuses.size());
	}

	/**
	 * Writes the CSV to a temp file, or deletes that file when csv is null, and points stub.agenda
	 * at it. It then drops the Agenda singleton and clears the "123erf" preferences so a fresh
	 * load reads the file. Finally it clicks the agenda button.
	 */
	private void agenda(String csv) throws Exception {
		File file = File.createTempFile("agenda", ".csv");
		if (csv == null) file.delete();
		else Files.write(file.toPath(), csv.getBytes("UTF-8"));
		System.setProperty("stub.agenda", file.getPath());
		Field singleton = Agenda.class.getDeclaredField("agendaSingleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		main.getSharedPreferences("123erf", 0).edit().clear().commit();
		Agenda.getInstance(main);
		Thread.sleep(300);
		idle();
		main.findViewById(R.id.btnAgenda).performClick();
	}

	@Test
	public void agendaButtonWaitsTellsEmptyOrOpensTheList() throws Exception {
		main = start();
		agenda(null);
		assertEquals("Cargando los eventos...", ShadowToast.getTextOfLatestToast());
		// The only event lies in 2001, in the past, so the agenda counts as empty.
		agenda("fecha;tipo;nombre;descripcion;ciudad;direccion\n2001-01-01 10:00;Cine;Viejo;d;c;d\n");
		assertEquals("La agenda no tiene eventos", ShadowToast.getTextOfLatestToast());
		// One day (86400000 ms) from now in the default zone makes a future event, so the list
		// screen opens.
		String next = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 86400000L);
		agenda("fecha;tipo;nombre;descripcion;ciudad;direccion\n" + next + ";Cine;Nuevo;d;c;d\n");
		assertEquals(AgendaListadoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buttonsOpenTheScreens() {
		main = start();
		// Button i must open screen i in the parallel array.
		int[] buttons = { R.id.btnRadio, R.id.btnRelax, R.id.btnConfig, R.id.btnGps };
		Class<?>[] screens = { RadioActivity.class, RelaxActivity.class, ConfigActivity.class, GPSActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
