/*
 * Lists the events of one day and leads to an event's detail. The events come from the shared
 * Agenda instance, which must already hold them when this screen starts. The first event supplies
 * the header's weekday, day and month, so every event in the list is taken to share its date. A
 * tap stores the tapped event as selected in the same Agenda and then starts AgendaEventoDetalle,
 * which reads it back.
 */
package com.ixmeza.ipanema;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmeza.ipanema.model.Agenda;
import com.ixmeza.ipanema.model.Evento;

import java.util.ArrayList;

/**
 * The events of the day selected in the week view; a tap on one opens its detail.
 */
public class AgendaEventosDia extends IpanemaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_eventos_dia);

		final ArrayList<Evento> eventos = Agenda.getInstance(this).getSelectedEventsForADay();
		// The header is filled from the first event alone, so the list must hold at least one
		// event when this screen opens.
		Evento primerEvento = eventos.get(0);
		((TextView) findViewById(R.id.eventosDelDia_DiaNombre)).setText(primerEvento.getDiaDeLaSemana());
		((TextView) findViewById(R.id.eventosDelDia_DiaNumero)).setText(primerEvento.getNumeroDeDiaEnElMes());
		((TextView) findViewById(R.id.eventosDelDia_Mes)).setText(primerEvento.getMesAbreviado());

		ListView lstEventos = (ListView) findViewById(R.id.lstEventos);
		// Each row shows one event's time, with the hs suffix added by the getter (as in 12:30hs),
		// and its name.
		lstEventos.setAdapter(new ArrayAdapter<Evento>(this, R.layout.cell_agenda_evento_dia, eventos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows scrolled off screen come back as convertView and are refilled rather than
				// inflated again.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_agenda_evento_dia, parent, false);
				}
				Evento evento = getItem(position);
				((TextView) convertView.findViewById(R.id.eventoDelDia_Hora)).setText(evento.getHorarioConHSAppendeado());
				((TextView) convertView.findViewById(R.id.eventoDelDia_Nombre)).setText(evento.getNombre());
				return convertView;
			}
		});
		lstEventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list given to the adapter, so it picks the tapped
				// event. It is stored before the detail starts because the detail reads it in its
				// onCreate.
				Agenda.getInstance(AgendaEventosDia.this).setSelectedEvent(eventos.get(position));
				startActivity(new Intent(AgendaEventosDia.this, AgendaEventoDetalle.class));
			}
		});
	}
}
