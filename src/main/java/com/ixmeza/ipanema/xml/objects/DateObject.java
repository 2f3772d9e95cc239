package com.ixmeza.ipanema.xml.objects;

import com.ixmeza.ipanema.xml.Parseable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to be filled from the xml element: date
 * 
 **/
@Root(name = "date")
public class DateObject implements Parseable {

	@Element
	private int day;
	@Element
	private int month;

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}
}
