/*
 * Fills a caller-supplied Parseable instance from an XML string with Simple XML's Persister.
 * Construct with the target, call parse, then read getParsedObject, which stays null until a parse
 * succeeds.
 */
package com.ixmeza.ipanema.xml;

import java.io.Reader;
import java.io.StringReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Simple class to serialize a xml back to an object.
 * 
 **/
public class XMLParser<T extends Parseable> {

	private T parsingObject;
	private T parsedObject;

	public XMLParser(T parseableObject) {
		parsingObject = parseableObject;
		parsedObject = null;
	}

	public void parse(String xmlData) throws XMLParserException {
		Serializer serializer = new Persister();
		Reader sr = new StringReader(xmlData);

		try {
			// Non-strict read, so XML content with no matching annotated field is skipped instead
			// of failing; any library error is rethrown as XMLParserException.
			parsedObject = serializer.read(parsingObject, sr, false);
		} catch (Exception e) {
			throw new XMLParserException(e);
		}
	}

	public T getParsedObject() {
		return parsedObject;
	}

	public void setParseableObject(T parseableObject) {
		parsingObject = parseableObject;
	}

}
