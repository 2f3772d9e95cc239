/*
 * Shows one agenda event in full. On creation it reads the event stored as selected in the shared
 * Agenda instance and writes its weekday, day number, abbreviated month, time, place, address,
 * name and description into the layout's text views. The event is not passed in the Intent, so
 * setSelectedEvent must be called before this screen starts, as AgendaEventosDia does.
 */
package com.ixmeza.ipanema;

import android.os.Bundle;
import android.widget.TextView;

import com.ixmeza.ipanema.model.Agenda;
import com.ixmeza.ipanema.model.Evento;

/**
 * The detail of the event selected in the agenda.
 */
public class AgendaEventoDetalle extends IpanemaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_evento_detalle);

		Evento evento = Agenda.getInstance(this).getSelectedEvent();
		((TextView) findViewById(R.id.detalleEvento_DiaNombre)).setText(evento.getDiaDeLaSemana());
		((TextView) findViewById(R.id.detalleEvento_DiaNumero)).setText(evento.getNumeroDeDiaEnElMes());
		((TextView) findViewById(R.id.detalleEvento_Mes)).setText(evento.getMesAbreviado());
		((TextView) findViewById(R.id.detalleEvento_Hora)).setText(evento.getHorarioConHSAppendeado());
		((TextView) findViewById(R.id.detalleEvento_Lugar)).setText(evento.getLocacion());
		((TextView) findViewById(R.id.detalleEvento_Direccion)).setText(evento.getDireccion());
		((TextView) findViewById(R.id.detalleEvento_Nombre)).setText(evento.getNombre());
		((TextView) findViewById(R.id.detalleEvento_Descripcion)).setText(evento.getDescripcion());
	}
}
