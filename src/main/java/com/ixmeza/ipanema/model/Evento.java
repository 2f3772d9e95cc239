/*
 * Holds one event: its type, name, description, place and address, plus date fields computed from
 * its date for display. The calendar comes either from the "yyyy-MM-dd HH:mm" text or from a copy
 * of a given Calendar. From it come upper-case weekday and month names, the day number and a today
 * flag. Events sort by date through compareTo.
 */
package com.ixmeza.ipanema.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An event parsed from a "yyyy-MM-dd HH:mm" string, or an empty placeholder for a given day when
 * built from a date alone.
 */
public class Evento implements Comparable, Parcelable {
    /**
     * HH is the 24-hour field, so "2014-03-05 12:30" is half past noon, and the displayed time
     * keeps the raw "12:30hs".
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private String fecha;
    private String eventTime;
    private String eventType;
    private String eventName;
    private String eventDescription;
    private String eventCityOrPlace;
    private String eventAddress;
    private String eventDayOfWeek;
    private String eventMonth;
    private int eventDayNumberOnMonth;
    private Calendar date;
    private boolean eventoVacioOInvalido;
    private boolean eventoEsHoy;
    
    public Evento(String fecha, String tipo, String nombre, String descripcion, String ciudad, String direccion, Calendar currentDate){
       
    	this.fecha = fecha;
    	this.eventType = tipo;
    	this.eventName = nombre;
    	this.eventDescription = descripcion;
	    this.eventCityOrPlace = ciudad;
	    this.eventAddress = direccion;
	    // Marked empty here and cleared only at the end of parsearInfoEvento, once the date text
	    // has been parsed.
	    this.eventoVacioOInvalido = true;
    	parsearInfoEvento(currentDate);
    }
    
    public Evento(Calendar currentDate){
    	// The calendar is cloned, so later changes to the caller's Calendar do not move this
    	// placeholder.
    	this.date = (Calendar) currentDate.clone();
    	setDayMontAndYear();
	    this.eventoVacioOInvalido = true;
    }

    private void parsearInfoEvento(Calendar hoy) {
	    SimpleDateFormat dateTimeFormat = new SimpleDateFormat(TIME_FORMAT);		 // format of the date
	    Date dateParsed = null;															 // the date parsed
	    try { dateParsed = dateTimeFormat.parse(this.fecha);
	    } catch (ParseException e) { e.printStackTrace(); }
	    
	    this.date = Calendar.getInstance();
	    this.date.setTime(dateParsed);
	    
	    // The time is the second space-separated part of the raw text, kept as written rather than
	    // reformatted from the parsed date.
	    eventTime = this.fecha.split(" ")[1] + "hs";		
	    setDayMontAndYear();
	    this.eventoVacioOInvalido = false;
    }
    
    private void setDayMontAndYear(){
        
        // setting de info varia de fecha y tiempo
	    int dayOfWeek = date.get(Calendar.DAY_OF_WEEK) - 1;
	    final String[] DAYS = new DateFormatSymbols().getWeekdays();
	    final String[] MONTHS = new DateFormatSymbols().getMonths();
	    eventDayOfWeek = DAYS[dayOfWeek + 1].toUpperCase();
	    // getMonths is indexed from 0 for January, so a March date yields "MAR" in an English
	    // default locale; the names follow the default locale.
	    eventMonth = MONTHS[date.get(Calendar.MONTH)].toUpperCase().substring(0,3);
	    eventDayNumberOnMonth = date.get(Calendar.DAY_OF_MONTH);
	    // The day of year and the year are compared, so the same date in another year is not today.
	    Calendar hoy = Calendar.getInstance();
	    eventoEsHoy = date.get(Calendar.DAY_OF_YEAR) == hoy.get(Calendar.DAY_OF_YEAR) && date.get(Calendar.YEAR) == hoy.get(Calendar.YEAR);
    }
    
    public boolean esHoy(){
    	return eventoEsHoy;
    }

    public boolean eventoVacio(){
    	return this.eventoVacioOInvalido;
    }
    
    public String getHorarioConHSAppendeado(){
    	return this.eventTime;
    }
    
    public String getMesAbreviado(){
    	return this.eventMonth;
    }
    
    @Override
    public String toString() {
    	return "fecha: " + this.fecha + " - eventTime: " + this.eventTime + " - eventName: " + this.eventName;
    }
    
    public String getDiaDeLaSemana() {
	    return eventDayOfWeek;
    }   
    
    public String getNumeroDeDiaEnElMes(){
    	return eventDayNumberOnMonth + "";
    }
    
    public String getTipo(){
    	return this.eventType;
    }

	public String getNombre(){
		return this.eventName;
	}
    
	public String getDescripcion(){
		return this.eventDescription;
	}
	
	public String getLocacion(){
		return this.eventCityOrPlace;
	}
	
	public String getDireccion() {
		return this.eventAddress;
	}
	
	public Calendar getDate() {
		// A clone is returned, so callers cannot change this event's date.
		return (Calendar) this.date.clone();
	}

// 	-------- INTERFACE IMPLEMENTS ---------
	
	@Override
	public int compareTo(Object another) {
		
		// Ordering uses only the date, so two events at the same minute compare as equal; a
		// non-Evento argument fails the cast.
		Evento anotherEvent = ((Evento) another);
		if (this.date.after(anotherEvent.getDate()))
			return 1;
		if(this.date.before(anotherEvent.getDate()))
			return -1;
		return 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}
}
