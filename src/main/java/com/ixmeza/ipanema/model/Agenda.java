/*
 * Keeps one shared agenda of upcoming events, read from a semicolon-separated CSV that is cached
 * in shared preferences and downloaded again when it is missing or over a day old. Loading runs
 * once, from the constructor. A fresh cache is parsed at once; otherwise the download finishes
 * later on the UI thread, then parses and saves. Parsing fills events, sorts them into a day list,
 * and then groups them into weeks of seven day lists for the read accessors. The class also holds
 * a selected day and a selected event, which callers set and read back.
 */
package com.ixmeza.ipanema.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import com.ixmeza.ipanema.connection.services.HTTPService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Agenda extends HTTPService
{
	/**
	 * All parsed upcoming events; after ordenarPorDia runs, this is the very list that
	 * eventosOrdenadosPorDia refers to.
	 */
	private ArrayList<Evento> events;
	private ArrayList<Evento> eventosOrdenadosPorDia;
	/**
	 * Weeks, each a list of seven days; each day is a list of its events, or a single placeholder
	 * Evento when the day is empty.
	 */
	private ArrayList<ArrayList<ArrayList<Evento>>> eventosOrdenadosPorSemana;

	/**
	 * Epoch milliseconds of the last successful download; 1 stands for none when read back from
	 * preferences.
	 */
	private long timeInMillisUltimaConsulta;
	private String csv;
	
	protected static final String URL_AGENDA = "http://agenda-server.example/agenda/agenda.csv";
	private static Agenda agendaSingleton = null;
	private static final String AGENDA_KEY = "123erf";
	private static final String FECHA_ULTIMA_CONSULTA = "fechaKey";
	private static final String CSV = "csvKey";
	private Context ctx;
	
	private ArrayList<Evento> eventosDelDiaSeleccionado;
	private Evento eventoSeleccionado;
	
	private Agenda(Context ctx)
	{
		super(ctx);
		this.ctx = ctx;
		events = new ArrayList<Evento>();
		load();
	}

	/**
	 * The first call's context is kept, and later calls get the same instance whatever context
	 * they pass; the first call also runs load().
	 */
	public static Agenda getInstance(Context ctx)
	{
		if (agendaSingleton == null)
		{
			agendaSingleton = new Agenda(ctx);
		}
		return agendaSingleton;
	}
	
	@Override
	public void get()
	{
	}

	@Override
	public void post()
	{
	}

	@Override
	protected void loading()
	{
	}

	@Override
	protected void onOkResult(String response)
	{
	}

	@Override
	protected void onErrorResult(String response, Throwable e)
	{
		
	}
	
	/**
	 * Does nothing for null input. Fields 0 to 5 of each row go to Evento, and rows with fewer
	 * fields are skipped. A row is kept only when its date is later than the moment parsing began,
	 * so past events are dropped. Kept events are appended to events, and then both orderings are
	 * rebuilt.
	 */
	private void parseCSV(String csvString) throws IOException
	{
		if (csvString != null)
		{
			Calendar hoy = Calendar.getInstance();
			CSVReader reader = new CSVReader(new StringReader(csvString), ';');
			String [] nextLine;
			// Skip the header line
			reader.readNext();
			Log.e("CSV", csvString);
			Evento nuevoEvento;
			while ((nextLine = reader.readNext()) != null)
			{
				if (nextLine.length >= 6) {
				    nuevoEvento = new Evento(nextLine[0], nextLine[1], nextLine[2], nextLine[3], nextLine[4], nextLine[5], hoy);
				    // compareTo below zero means hoy comes before the event date.
				    if (hoy.compareTo(nuevoEvento.getDate()) < 0) {
				    	addEvento(nuevoEvento);
				    }
				}
			}
			reader.close();
			ordenarEventos();
		}
	}
	
	public void addEvento(Evento nuevoEvento) 
	{
		events.add(nuevoEvento);
	}
	
	public void ordenarEventos()
	{
		ordenarPorDia();
		ordenarPorSemana();
	}
	
	/**
	 * Sorts events in place by Evento's natural order; eventosOrdenadosPorDia then refers to that
	 * same list, not a copy.
	 */
	public void ordenarPorDia()
	{
		eventosOrdenadosPorDia = events;
		Collections.sort(eventosOrdenadosPorDia);
	}
	
	/**
	 * Walks day by day from the start of the first event's week. Each run of events on a day goes
	 * into that day's list, or a placeholder Evento goes in when there are none. Days are matched
	 * on DAY_OF_YEAR. The input must already be sorted, and an empty list leaves
	 * eventosOrdenadosPorSemana as it was.
	 */
	private void ordenarPorSemana() 
	{
		// Calendar.DAY_OF_WEEK is the field constant 7, used here and below as the number of days
		// in a week.
		ArrayList<ArrayList<Evento>> currentWeek = new ArrayList<ArrayList<Evento>>(Calendar.DAY_OF_WEEK);
		if (eventosOrdenadosPorDia.size() > 0)
		{
			Evento nextEvent = eventosOrdenadosPorDia.get(0);
			if (nextEvent != null)
			{
				Calendar nextEventDate = nextEvent.getDate();
				
				Calendar currentDate = (Calendar) nextEventDate.clone();
				
				Calendar finalDate = eventosOrdenadosPorDia.get(eventosOrdenadosPorDia.size() - 1).getDate();
				int currentEventIndex = 0;
				int nroDiaActual = 1;
				ArrayList<Evento> eventosDelDia = new ArrayList<Evento>();
				boolean fechasIguales;
				boolean fechasLimiteSonDistintas = false;
				boolean exit = false;
				boolean exitAtEndOfThisWeek = false;
				boolean exitLittleLoop;
				boolean enLaSemanaSoloHayEventosVacios = true;
				eventosOrdenadosPorSemana = new ArrayList<ArrayList<ArrayList<Evento>>>();
				// Moves the start to the weekday after the first day of the week (Monday when
				// weeks start on Sunday); when that day falls after the first event, the start goes
				// back a week so that the first event is in the first week.
				currentDate.set(Calendar.DAY_OF_WEEK, currentDate.getFirstDayOfWeek() + 1);
				// Example with weeks starting on Sunday: a first event on a Sunday moves
				// currentDate to the Monday after it, which is later, so it goes back seven days
				// to the Monday before.
				if (currentDate.after(nextEventDate)) currentDate.add(Calendar.DAY_OF_YEAR, -7);
				fechasLimiteSonDistintas = currentDate.get(Calendar.DAY_OF_YEAR) != finalDate.get(Calendar.DAY_OF_YEAR)? true: false;
				while (! exit)
				{
					// The loop ends after the week in which currentDate reaches the last event's
					// day, which is checked again at the bottom of each pass; once reached, it stays.
					if (! fechasLimiteSonDistintas) exitAtEndOfThisWeek = true;
					eventosDelDia = new ArrayList<Evento>();
					exitLittleLoop = false;
					fechasIguales = currentDate.get(Calendar.DAY_OF_YEAR) == nextEventDate.get(Calendar.DAY_OF_YEAR)? true: false;
					// Consumes consecutive sorted events that fall on currentDate; when the list
					// runs out, nextEvent becomes null, so every later day gets only a
					// placeholder.
					while ((! exitLittleLoop) && (nextEvent != null) && fechasIguales)
					{
						enLaSemanaSoloHayEventosVacios = false;
						
						eventosDelDia.add(nextEvent);
						Log.v("ADD EVENTO", nextEvent.toString() + "currentEventIndex: " + currentEventIndex);
						currentEventIndex++;	
						if (currentEventIndex < eventosOrdenadosPorDia.size())
						{
							nextEvent = eventosOrdenadosPorDia.get(currentEventIndex);
							nextEventDate = nextEvent.getDate();
							fechasIguales = currentDate.get(Calendar.DAY_OF_YEAR) == nextEventDate.get(Calendar.DAY_OF_YEAR)? true: false;
						} else {
							nextEvent = null;
							exitLittleLoop = true;
						}
					}
					if (eventosDelDia.size() == 0)
					{
						Evento eventoVacio = new Evento(currentDate);
						eventosDelDia.add(eventoVacio);
					}
					currentWeek.add(eventosDelDia);
					currentDate.add(Calendar.DAY_OF_YEAR, 1);
					nroDiaActual++;
					// nroDiaActual starts at 1 and rises after each day, so it reaches 8 after the
					// seventh day. The week is then closed and kept only if it held a real event,
					// and the loop ends if the last event's day was already reached.
					if (nroDiaActual >= (Calendar.DAY_OF_WEEK+1))
					{
						nroDiaActual = 1;
						if (! enLaSemanaSoloHayEventosVacios)
						{
							eventosOrdenadosPorSemana.add(currentWeek);
						}
						if (exitAtEndOfThisWeek)
						{
							exit = true;
						} else {
							currentWeek = new ArrayList<ArrayList<Evento>>(Calendar.DAY_OF_WEEK);
						}
						enLaSemanaSoloHayEventosVacios = true;
					}
					fechasLimiteSonDistintas = currentDate.get(Calendar.DAY_OF_YEAR) != finalDate.get(Calendar.DAY_OF_YEAR)? true: false;
				} 

			}
		}
	}
	
	/**
	 * Null until a parse has run, for instance while the first download is still pending.
	 */
	public ArrayList<Evento> ordenadosPorDia()
	{
		return this.eventosOrdenadosPorDia;
	}
	
	public ArrayList<ArrayList<ArrayList<Evento>>> ordenadosPorSemana()
	{
		return eventosOrdenadosPorSemana;
	}
	
	/**
	 * Writes the raw CSV and the download time synchronously with commit(), so load() can reuse
	 * them on the next start.
	 */
	public void save() {
		SharedPreferences settings = ctx.getSharedPreferences(AGENDA_KEY, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(CSV, csv);
	    editor.putLong(FECHA_ULTIMA_CONSULTA, timeInMillisUltimaConsulta);
	    editor.commit();
	}
	
	public void load() {
		Calendar hoy = Calendar.getInstance();
		
	    SharedPreferences settings = ctx.getSharedPreferences(AGENDA_KEY, Context.MODE_PRIVATE);
	    timeInMillisUltimaConsulta = settings.getLong(FECHA_ULTIMA_CONSULTA, 1);
	    csv = settings.getString(CSV, null);
	    
	    // 1 is the default when no time was ever saved, so either check means there is nothing
	    // cached to parse.
	    if ((timeInMillisUltimaConsulta == 1) || (csv == null))
	    {
	    	downloadAgenda();
	    } else {
	    	// Refresh the cached agenda once it is older than a day
	    	if (((hoy.getTimeInMillis() - timeInMillisUltimaConsulta) > (3600 * 24 * 1000)))
	    	{
	    		// The limit is 3600 * 24 * 1000 = 86,400,000 ms; a cache saved 25 hours ago is
	    		// 90,000,000 ms old, so it is downloaded again.
	    		downloadAgenda();
	    	} else {
	    		try 
	    		{
					parseCSV(csv);
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
	    	}
	    }
	}

	/**
	 * The result is applied in onPostExecute on the UI thread. If the request fails, csvNew is
	 * null and nothing is applied or saved, so the next start tries again.
	 */
	private void downloadAgenda() 
	{
		new AsyncTask<URL, Integer, Long>()
    	{
    		private String csvNew;
    		
			@Override
			protected Long doInBackground(URL... arg0)
			{
				try 
				{
					URL url = new URL(URL_AGENDA);
					HttpURLConnection urlConnection = (HttpURLConnection) url
							.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.connect();
					InputStream inputStream = urlConnection.getInputStream();
					BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
					
					String inputLine;
					// Set to an empty string only once the response stream is open, so a failed
					// connection leaves it null and onPostExecute applies nothing.
					csvNew = "";
					
					try {
						while ((inputLine = in.readLine()) != null) 
				        {
				            // Lines are rejoined with CRLF, so the lines a;b and c;d give
				            // a;b\r\nc;d\r\n.
				            csvNew = csvNew.concat(inputLine + "\r\n");
				        }
				        
				        in.close();
					} catch (MalformedURLException e) {
				    } catch (IOException e) {
				    	// A read failure discards the partial text, so only a complete response is
				    	// applied.
				    	csvNew = null;
				    }
		            
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Long result) 
			{
				super.onPostExecute(result);
				if (csvNew == null) return;
				// Runs on the UI thread after the background read, so csv, the timestamp and the
				// parsed lists are all updated there.
				csv = csvNew;
				timeInMillisUltimaConsulta = Calendar.getInstance().getTimeInMillis();
				try 
				{
					parseCSV(csv);
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
				
				save();
			};
    		
    	}.execute();
	}

	
	/**
	 * The selected day and event are only stored here for other code to read back through the
	 * getters; nothing in this class sets them.
	 */
	public void setSelectedEventsForADay(ArrayList<Evento> eventos) 
	{
		eventosDelDiaSeleccionado = eventos;
	}

	public void setSelectedEvent(Evento evento)
	{
		eventoSeleccionado = evento;
	}
	
	public Evento getSelectedEvent()
	{
		return eventoSeleccionado;
	}
	
	public ArrayList<Evento> getSelectedEventsForADay() {
		return eventosDelDiaSeleccionado;
	}

	
}
