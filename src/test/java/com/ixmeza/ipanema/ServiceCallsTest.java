/*
 * Calls the services against the replacement server. It checks the raffle sign-up flag, that
 * fetchContent() joins the body onto one line and returns null for a missing page, and that
 * buildPostBody() pairs parameter names with values.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixmeza.ipanema.connection.services.HTTPService;
import com.ixmeza.ipanema.connection.services.SorteoService;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class ServiceCallsTest extends IpanemaTestCase {

	@Test
	public void raffleSignUpMarksTheUserAsTakingPart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SorteoService sorteo = SorteoService.getInstance(app);
		// nanoTime makes the email new on every run, so the first sign-up is accepted.
		String email = "turista" + System.nanoTime() + "@playa.example";
		sorteo.sendUserEmailToServer(email);
		waitFor(() -> sorteo.usuarioYaEstaParticipando());

		// an answer with "error" leaves the flag as it was: a second sign-up of the same email
		// and a malformed one
		app.getSharedPreferences("key_sorteo", 0).edit().clear().commit();
		sorteo.sendUserEmailToServer(email);
		sorteo.sendUserEmailToServer("sin-arroba");
		Thread.sleep(500);
		idle();
		assertFalse(sorteo.usuarioYaEstaParticipando());
	}

	@Test
	public void fetchContentReturnsTheBodyOnOneLine() {
		String csv = HTTPService.fetchContent("http://agenda-server.example/agenda/agenda.csv");
		// The header runs straight into "2027-", which shows the line break was dropped.
		assertTrue(csv.startsWith("fecha;tipo;nombre;descripcion;ciudad;direccion2027-"));
		assertNull(HTTPService.fetchContent("http://agenda-server.example/no-existe"));
	}

	@Test
	public void buildPostBodyPairsParametersWithValues() {
		HTTPService service = SorteoService.getInstance(RuntimeEnvironment.getApplication());
		List<NameValuePair> body = service.buildPostBody(Arrays.asList("email", "platform"), Arrays.asList("a@b.c", "android"));
		assertEquals(2, body.size());
		assertEquals("platform", body.get(1).getName());
		assertEquals("android", body.get(1).getValue());
		// When the two lists differ in size, the result is empty.
		assertTrue(service.buildPostBody(Arrays.asList("email"), Arrays.asList("a", "b")).isEmpty());
	}
}
