package com.ixmeza.ipanema.xml.objects;

import com.ixmeza.ipanema.xml.Parseable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Object to be filled from the xml element: evening
 * 
 **/
@Root(name = "evening")
public class EveningObject implements Parseable {

	/**
	 * @return the sunset
	 */
	public String getSunset() {
		return sunset;
	}

	/**
	 * @param sunset
	 *            the sunset to set
	 */
	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	/**
	 * Required by default, so a missing sunset element makes the parse of the enclosing object
	 * fail.
	 */
	@Element
	private String sunset;

}
