package com.ixmeza.ipanema.xml.objects;

import com.ixmeza.ipanema.xml.Parseable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to be filled from the xml element: location
 * 
 **/
@Root(name = "location")
public class LocationObject implements Parseable {

	/**
	 * Both coordinates are required child elements, read as doubles.
	 */
	@Element
	private double latitude;
	@Element
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
