/*
 * Shows the agenda as a list that switches between a by-day and a by-week layout. One
 * AgendaListadoAdapter serves both modes. Each of the two buttons switches the adapter's mode,
 * asks the list to redraw and leaves only itself selected. By day is marked as the starting mode.
 */
package com.ixmeza.ipanema;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmeza.ipanema.adapters.AgendaListadoAdapter;

/**
 * AGENDA
 * 
 * The upcoming events listed by day or by week.
 */
public class AgendaListadoActivity extends IpanemaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agenda_listado);

		Typeface tfRaleway = Typeface.createFromAsset(getAssets(), "fonts/Raleway-ExtraLight.otf");
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(tfRaleway);

		final AgendaListadoAdapter adapter = new AgendaListadoAdapter(this);
		ListView lstAgenda = (ListView) findViewById(R.id.lstAgenda);
		lstAgenda.setAdapter(adapter);

		final Button btnPorDia = (Button) findViewById(R.id.btnPorDia);
		final Button btnPorSemana = (Button) findViewById(R.id.btnPorSemana);
		// Only the button state is set here and the adapter is not switched. The adapter must
		// therefore start in by-day mode, which AgendaTest checks without a click.
		btnPorDia.setSelected(true);

		btnPorDia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setVistaPorDia();
				// Changing the mode alone does not refresh the list. notifyDataSetChanged makes
				// the ListView ask again for the count and the rows in the new layout.
				adapter.notifyDataSetChanged();
				btnPorDia.setSelected(true);
				btnPorSemana.setSelected(false);
			}
		});

		btnPorSemana.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setVistaPorSemana();
				adapter.notifyDataSetChanged();
				btnPorDia.setSelected(false);
				btnPorSemana.setSelected(true);
			}
		});

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
