package com.ixmeza.ipanema.xml.objects;

import com.ixmeza.ipanema.xml.Parseable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to be filled from the xml element: morning
 * 
 **/
@Root(name = "morning")
public class MorningObject implements Parseable {

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	/**
	 * Required by default, so XML without a sunrise element fails to parse.
	 */
	@Element
	private String sunrise;
}
