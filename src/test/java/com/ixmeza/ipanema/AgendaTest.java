/*
 * Drives the agenda screens against an agenda read from a temporary CSV file named through the
 * stub.agenda system property. Before each test it writes five rows around the next start of the
 * week, starts MainActivity, waits until the Agenda has sorted its events and opens the listing.
 * The tests check the by-day order and labels, and the by-week grid with its path through the day
 * and detail screens. The last test checks that the agenda loaded earlier is still returned when
 * the file cannot be read.
 */
package com.ixmeza.ipanema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmeza.ipanema.model.Agenda;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AgendaTest extends IpanemaTestCase {

	private Calendar sunday;
	private AgendaListadoActivity listado;

	/**
	 * Formats the given day moved by daysAhead as yyyy-MM-dd, followed by the time, matching the
	 * fecha column. For example, a Sunday with 2 days ahead at 21:00 gives the following Tuesday's
	 * date plus 21:00. The Calendar is cloned so the caller's day is not moved.
	 */
	private String at(Calendar day, int daysAhead, String time) {
		Calendar date = (Calendar) day.clone();
		date.add(Calendar.DATE, daysAhead);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()) + " " + time;
	}

	/** Serves an agenda whose first upcoming day is the next Sunday, the first day of the week. */
	@Before
	public void openAgenda() throws Exception {
		sunday = Calendar.getInstance();
		// Starting from tomorrow makes the chosen day strictly future, even when today is already
		// the first day of the week in the default locale.
		sunday.add(Calendar.DATE, 1);
		while (sunday.get(Calendar.DAY_OF_WEEK) != sunday.getFirstDayOfWeek()) sunday.add(Calendar.DATE, 1);
		File csv = File.createTempFile("agenda", ".csv");
		// Two rows fall on that day out of time order (12:30 before 10:00). One row is nine days
		// earlier, one is two days later, and one row after them has too few fields.
		Files.write(csv.toPath(), ("fecha;tipo;nombre;descripcion;ciudad;direccion\n"
				+ at(sunday, 0, "12:30") + ";Gastronomía;Almuerzo;Feijoada al mediodía;Rio;Rua A 1\n"
				+ at(sunday, -9, "20:00") + ";Cine;Pasado;Ya fue;Rio;Rua B 2\n"
				+ at(sunday, 2, "21:00") + ";Música;Concierto;Bossa nova;Niterói;Praia C 3\n"
				+ at(sunday, 0, "10:00") + ";Deporte;Vóley;Torneo;Rio;Posto 9\n"
				+ at(sunday, 3, "11:00") + ";fila corta\n").getBytes("UTF-8"));
		// The property is set before the app starts so that it reads this file. clearAgenda
		// removes the property after each test.
		System.setProperty("stub.agenda", csv.getPath());
		MainActivity main = start();
		// The test waits for loading to finish so that the listing built next already has the
		// events.
		waitFor(() -> Agenda.getInstance(main).ordenadosPorDia() != null);
		main.findViewById(R.id.btnAgenda).performClick();
		listado = follow(main, AgendaListadoActivity.class);
	}

	@After
	public void clearAgenda() {
		System.clearProperty("stub.agenda");
	}

	private View cell(int position) {
		ListView list = (ListView) listado.findViewById(R.id.lstAgenda);
		// The test asks the adapter directly for a fresh row view, so rows that are off screen can
		// be checked too.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void byDayListsTheUpcomingEventsInOrder() {
		// The five rows give three entries: the past event and the short row are left out, and the
		// two events on the first day are ordered by time.
		assertEquals(3, ((ListView) listado.findViewById(R.id.lstAgenda)).getAdapter().getCount());
		String[] names = { "Vóley", "Almuerzo", "Concierto" };
		String[] times = { "10:00hs", "12:30hs", "21:00hs" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], text(cell(i), R.id.txtDescription));
			assertEquals(times[i], text(cell(i), R.id.porDia_horario));
		}
		View first = cell(0);
		// The expected labels are built from the same day in the default locale: the upper-cased
		// full weekday, the day of the month, and the first three letters of the upper-cased
		// month.
		assertEquals(String.format("%tA", sunday).toUpperCase(), text(first, R.id.porDia_diaDeLaSemana));
		assertEquals("" + sunday.get(Calendar.DAY_OF_MONTH), text(first, R.id.porDia_lblDiaNumero));
		assertEquals(String.format("%tB", sunday).toUpperCase().substring(0, 3), text(first, R.id.porDia_lblMes));
	}

	@Test
	public void byWeekShowsSevenDaysAWeekAndOpensADayAndAnEvent() {
		listado.findViewById(R.id.btnPorSemana).performClick();
		assertTrue(listado.findViewById(R.id.btnPorSemana).isSelected());
		// The by-week grid closes a week on this day, as fila7 below shows. The event two days
		// later therefore falls in a second week, giving two rows.
		assertEquals(2, ((ListView) listado.findViewById(R.id.lstAgenda)).getAdapter().getCount());

		View firstWeek = cell(0);
		View empty = firstWeek.findViewById(R.id.fila1);
		// Slot fila1 of the first week has no events, so it shows the empty label and its button
		// is disabled.
		assertEquals("No Hay Eventos", text(empty, R.id.porSemana_tipo));
		assertFalse(empty.findViewById(R.id.btnEventos).isEnabled());
		// the Sunday of the first events closes the first week, with this year's date
		View day = firstWeek.findViewById(R.id.fila7);
		assertEquals(sunday.get(Calendar.DAY_OF_MONTH) + " " + String.format("%tB", sunday).toUpperCase().substring(0, 3),
				text(day, R.id.porSemana_diaYMes));
		assertEquals("Deporte", text(day, R.id.porSemana_tipo));
		// That day shows the type of its earliest event, Deporte for the 10:00 Vóley, and +2 for
		// its two events. In the second week, fila2 holds the single concert two days later.
		assertEquals("+2", text(day, R.id.btnEventos));
		assertEquals("+1", text(cell(1).findViewById(R.id.fila2), R.id.btnEventos));

		day.findViewById(R.id.btnEventos).performClick();
		AgendaEventosDia eventosDia = follow(listado, AgendaEventosDia.class);
		assertEquals("" + sunday.get(Calendar.DAY_OF_MONTH), ((TextView) eventosDia.findViewById(R.id.eventosDelDia_DiaNumero)).getText());
		ListView eventos = (ListView) eventosDia.findViewById(R.id.lstEventos);
		// Position 1 is Almuerzo because the day's events are sorted by time, with Vóley at 10:00
		// first.
		View almuerzo = eventos.getAdapter().getView(1, null, eventos);
		assertEquals("12:30hs", text(almuerzo, R.id.eventoDelDia_Hora));
		// The click goes through the list's listener, which stores Almuerzo as selected before the
		// detail screen opens.
		eventos.performItemClick(almuerzo, 1, 0);

		AgendaEventoDetalle detalle = follow(eventosDia, AgendaEventoDetalle.class);
		assertEquals("Almuerzo", ((TextView) detalle.findViewById(R.id.detalleEvento_Nombre)).getText());
		assertEquals("Feijoada al mediodía", ((TextView) detalle.findViewById(R.id.detalleEvento_Descripcion)).getText());
		assertEquals("Rio", ((TextView) detalle.findViewById(R.id.detalleEvento_Lugar)).getText());
		assertEquals("Rua A 1", ((TextView) detalle.findViewById(R.id.detalleEvento_Direccion)).getText());
	}

	@Test
	public void cachedAgendaIsUsedWithoutADownload() throws Exception {
		// Clearing the private singleton by reflection forces getInstance to build a new Agenda.
		// The unreadable path rules out reading the CSV again, so the events must come from what
		// the first load kept.
		Field singleton = Agenda.class.getDeclaredField("agendaSingleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		System.setProperty("stub.agenda", "/no/such/agenda.csv");
		Agenda agenda = Agenda.getInstance(listado);
		assertNotNull(agenda.ordenadosPorDia());
		assertEquals("Vóley", agenda.ordenadosPorDia().get(0).getNombre());
	}
}
