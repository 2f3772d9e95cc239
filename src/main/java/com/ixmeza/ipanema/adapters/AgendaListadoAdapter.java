/*
 * Feeds a list view with agenda entries from the shared Agenda instance, in one of two modes
 * switched by setVistaPorDia and setVistaPorSemana. In day mode each row is a single Evento. In
 * week mode each row is a week holding seven per-day event lists. Tapping an item stores the
 * chosen event, or that day's events, in Agenda before opening the matching activity, so the new
 * screen finds its data in that shared instance.
 */
package com.ixmeza.ipanema.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixmeza.ipanema.AgendaEventoDetalle;
import com.ixmeza.ipanema.AgendaEventosDia;
import com.ixmeza.ipanema.R;
import com.ixmeza.ipanema.model.Agenda;
import com.ixmeza.ipanema.model.Evento;

import java.util.ArrayList;

/**
 * Adapter for displaying Agenda events list
 * 
 */
public class AgendaListadoAdapter extends BaseAdapter {
	/**
	 * Tags stamped on each inflated cell so getView can tell which layout a recycled view was
	 * built from.
	 */
	private static final String CELL_POR_DIA = "D";
	private static final String CELL_POR_SEMANA = "S";
	private Context ctx;
	/**
	 * getCount, getItem and getView all read this flag on each call, so whatever mode it holds at
	 * that moment decides counts, items and layouts.
	 */
	private Boolean vistaPorDia = true;
	
	public AgendaListadoAdapter(Context ctx) {
		super();
		this.ctx = ctx;
	}

	public void setVistaPorDia() {
		this.vistaPorDia = true;
	}

	public void setVistaPorSemana() {
		this.vistaPorDia = false;
	}
	
	private String getCellTag() {
		return vistaPorDia ? CELL_POR_DIA : CELL_POR_SEMANA;
	}
	
	/**
	 * The cell is inflated with attachToRoot false, because the list attaches it itself, and it is
	 * tagged with the current mode.
	 */
	private View createCellView(ViewGroup parent) {
		View cell;
		
		if (vistaPorDia) {
			cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_agenda_listado_por_dia, parent, false);
		} else {
			cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_agenda_listado_por_semana, parent, false);
		}
		cell.setTag(getCellTag());
		
		return cell;
	}
	
	@Override
	public int getCount() {
		// Read from Agenda on every call, so it follows that instance's current contents; in week
		// mode it counts weeks, not events.
		return vistaPorDia ? (Agenda.getInstance(ctx).ordenadosPorDia().size()) : (Agenda.getInstance(ctx).ordenadosPorSemana().size());
	}

	@Override
	public Object getItem(int i) {
		if (vistaPorDia) {
			ArrayList<Evento> v = Agenda.getInstance(ctx).ordenadosPorDia();
			return v.get(i);
		} else {
			ArrayList<ArrayList<ArrayList<Evento>>> v = Agenda.getInstance(ctx).ordenadosPorSemana();
			return v.get(i);
		}
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled view is reused only when its tag matches the current mode, since day and week
		// cells come from different layouts with different child views.
		if (convertView == null || !(convertView.getTag().equals(getCellTag()))) {
			convertView = createCellView(parent);
		}
		
		// Kept final so the click listeners below can capture it.
		final Context theContext = convertView.getContext();
 
		if (vistaPorDia) {
			final Evento evento = (Evento)getItem(position);

			TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
			TextView txtDiaSemana = (TextView) convertView.findViewById(R.id.porDia_diaDeLaSemana);
			TextView txtHorario = (TextView) convertView.findViewById(R.id.porDia_horario);
			TextView txtDiaNumero = (TextView) convertView.findViewById(R.id.porDia_lblDiaNumero);
			TextView txtMes = (TextView) convertView.findViewById(R.id.porDia_lblMes);
			
			// Seteo los labels en el orden correcto
			txtDescription.setText(evento.getNombre());
			txtDiaSemana.setText(evento.getDiaDeLaSemana());
			txtHorario.setText(evento.getHorarioConHSAppendeado());
			txtDiaNumero.setText(evento.getNumeroDeDiaEnElMes());
			txtMes.setText(evento.getMesAbreviado());
			
 
			// The listener is replaced on every bind, so a recycled cell opens the event it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(theContext, AgendaEventoDetalle.class);
					Agenda.getInstance(theContext).setSelectedEvent(evento);
					theContext.startActivity(i);
				}
			});
		} else {
			// Reads the week straight from Agenda rather than through getItem; both return the
			// same element of ordenadosPorSemana.
			populateWeek(theContext, convertView, Agenda.getInstance(theContext).ordenadosPorSemana().get(position));
		}
		
		return convertView;
	}
	
	/**
	 * Fills the corresponding items in the cell with the information of the week. 
	 * @param theContext We need the context to pass to the next activity
	 * @param convertView
	 * @param semana
	 */
	private void populateWeek(final Context theContext, View convertView, ArrayList<ArrayList<Evento>> semana) {
		View row = null;
		
		// Expects seven day lists, mapped in order to rows fila1 through fila7; get(0) is read
		// without a check, so each day list needs at least one entry.
		for (int i = 0; i < 7; i++) {
			final ArrayList<Evento> eventosDelDia = semana.get(i);
			
			Evento primerEventoDelDia = eventosDelDia.get(0);
			
			switch (i) {
			case 0:
				row = convertView.findViewById(R.id.fila1);
				break;
			case 1:
				row = convertView.findViewById(R.id.fila2);
				break;
			case 2:
				row = convertView.findViewById(R.id.fila3);
				break;
			case 3:
				row = convertView.findViewById(R.id.fila4);
				break;
			case 4:
				row = convertView.findViewById(R.id.fila5);
				break;
			case 5:
				row = convertView.findViewById(R.id.fila6);
				break;
			case 6:
				row = convertView.findViewById(R.id.fila7);
				break;
			default:
				break;
			}
			
			Button btnEventos = (Button) row.findViewById(R.id.btnEventos);
			TextView txtDiaYMes = (TextView) row.findViewById(R.id.porSemana_diaYMes);
			TextView txtTipo = (TextView) row.findViewById(R.id.porSemana_tipo);
			TextView txtNombreDia = (TextView) row.findViewById(R.id.porSemana_nombreDia);
			String tipoEvento = "No Hay Eventos";
			String cantEventosDelDia = "0";
			
			txtDiaYMes.setText(primerEventoDelDia.getNumeroDeDiaEnElMes() + " " + primerEventoDelDia.getMesAbreviado());
			txtNombreDia.setText(primerEventoDelDia.getDiaDeLaSemana());
			
			
			// Si el evento esta vacio entonces no le asigno un valor propio, no seteo el nombre del tipo por defecto es 'No Hay Eventos'
			// y la cantidad de eventos
			// En caso contrario si hay eventos entonces le seteo el primer evento del dia, para mostrar el tipo
			if (primerEventoDelDia != null && !primerEventoDelDia.eventoVacio()) {
				// The type shown is the first event's; for example, a day with three events shows
				// the first one's type and a button reading +3.
				tipoEvento = primerEventoDelDia.getTipo();
				cantEventosDelDia = "+" + eventosDelDia.size(); // Cantidad de eventos que hay en el dia
				btnEventos.setEnabled(true);
				
				btnEventos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(theContext, AgendaEventosDia.class);
						// The day's list is stored in Agenda before AgendaEventosDia starts, so
						// the shared instance holds it when that screen opens.
						Agenda.getInstance(theContext).setSelectedEventsForADay(eventosDelDia);
						theContext.startActivity(i);
					}
				});
			} else {
				// Empty days get a disabled button; a listener left on this recycled row from an
				// earlier bind stays attached but cannot fire while the button is disabled.
				btnEventos.setEnabled(false);
			}
			
			btnEventos.setText(cantEventosDelDia);
			txtTipo.setText(tipoEvento);
			
			
		}
	}
}
