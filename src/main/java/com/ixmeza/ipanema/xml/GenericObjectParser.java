package com.ixmeza.ipanema.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic XMLParser for any kind of object type
 * 
 **/
public class GenericObjectParser<T extends Parseable> {

	/**
	 * Generic parser which takes the xml response from the server, matches the particular delimiter and creates the xml to be parsed.
	 * 
	 * @param response The xml response of the api call
	 * @param xmlDelimiter String representing the xml delimiter to be parsed first
	 * @param delimiterAttributes String representing the delimiter attibutes to be added to match the xml delimiter
	 * @param xmlToAdd The parent tag used to enclose the matched xml
	 * @param objectResponse It handles the Java object (Implements {@link Parseable} in its definition) for serialization/parsing
	 * 
	 **/
	public void parseResponse(String response, String xmlDelimiter, String delimiterAttributes,
			String xmlToAdd, T objectResponse) throws XMLParserException {
		// Both strings go into the regex unescaped, so special characters in them act as regex
		// syntax. Example: "sun" and "id=\"1\"" give (<sun id="1">.*</sun>). Empty attributes
		// give the plain tag "<sun>".
		String delimiterExpression = "(<".concat(xmlDelimiter).concat(delimiterAttributes.length() > 0 ? " " + delimiterAttributes : "")
				.concat(">.*</").concat(xmlDelimiter).concat(">)");
		String parsingBody;
		T parsedObject;

		// Get the body response
		Pattern patternParser = Pattern.compile(delimiterExpression);
		// Without DOTALL, ".*" stops at line breaks, so the opening and closing tags must be on
		// one line. Being greedy, it runs to the last closing tag on that line.
		Matcher matcherResponseBody = patternParser.matcher(response);

		// Only the first match is used. Any later occurrences are ignored.
		if (matcherResponseBody.find()) {
			// Check if we need to enclose xml in extra parent tags
			if (xmlToAdd != null && xmlToAdd.length() > 0) {
				// Wraps the match so the root element seen by the serializer is the xmlToAdd tag
				// rather than the delimiter.
				parsingBody = "<"+ xmlToAdd+ ">".concat(matcherResponseBody.group()).concat("</"+ xmlToAdd+ ">");
			} else {
				parsingBody = matcherResponseBody.group();
			}

			// Parse object
			XMLParser<T> parser = new XMLParser<T>(objectResponse);
			// Parse failures surface as XMLParserException and are passed on to the caller.
			parser.parse(parsingBody);
			parsedObject = parser.getParsedObject();

			if (parsedObject != null) {
			}
		} else {
			// Thrown only when the delimiter pattern never matches. objectResponse must be
			// non-null here.
			throw new NoDelimiterFoundException("Error from server response when retrieving the type "
							+ objectResponse.getClass() + ": Could not found the delimiter: " + xmlDelimiter);
		}

	}

}
