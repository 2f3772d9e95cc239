package com.ixmeza.ipanema.xml;

/**
 * Interface to mark which objects can be serialized from xml.
 * 
 */
public interface Parseable {

	// Empty interface

}
