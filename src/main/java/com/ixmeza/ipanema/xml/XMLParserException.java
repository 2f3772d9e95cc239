package com.ixmeza.ipanema.xml;

/**
 * This Exception is thrown when a server response cannot be parsed into its object
 * 
 **/
public class XMLParserException extends Exception {

	/**
	 * The serialization id is fixed because Exception is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public XMLParserException() {
		super();
	}

	public XMLParserException(String message) {
		super(message);
	}

	public XMLParserException(Throwable cause) {
		super(cause);
	}

	public XMLParserException(String message, Throwable cause) {
		super(message, cause);
	}

}
