package com.ixmeza.ipanema.xml.objects;

import com.ixmeza.ipanema.xml.Parseable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to be filled from the xml element: sun
 * 
 **/
@Root(name = "sun")
public class SunObject implements Parseable{

	/**
	 * Each of these four elements is required by default. If any is absent, reading a sun element
	 * throws, and the nested types are mapped by their own annotations.
	 */
	@Element
	private LocationObject location;
	@Element
	private DateObject date;
	@Element
	private MorningObject morning;
	@Element
	private EveningObject evening;
	
	
	/**
	 * @return the location
	 */
	public LocationObject getLocation() {
		return location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(LocationObject location) {
		this.location = location;
	}
	/**
	 * @return the date
	 */
	public DateObject getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(DateObject date) {
		this.date = date;
	}
	/**
	 * @return the morning
	 */
	public MorningObject getMorning() {
		return morning;
	}
	/**
	 * @param morning the morning to set
	 */
	public void setMorning(MorningObject morning) {
		this.morning = morning;
	}
	/**
	 * @return the evening
	 */
	public EveningObject getEvening() {
		return evening;
	}
	/**
	 * @param evening the evening to set
	 */
	public void setEvening(EveningObject evening) {
		this.evening = evening;
	}

	
}
