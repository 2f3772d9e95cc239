package com.ixmeza.ipanema.xml;

/**
 * This Exception is thrown when a delimiter from server response cannot be
 * found
 * 
 **/
public class NoDelimiterFoundException extends XMLParserException {

	/**
	 * Keeps serialized instances of this exception compatible.
	 */
	private static final long serialVersionUID = 6685494206218639202L;

	/**
	 * Subtype of XMLParserException, so callers catching that also catch this.
	 */
	public NoDelimiterFoundException() {
		super();
	}

	public NoDelimiterFoundException(Throwable cause) {
		super(cause);
	}

	public NoDelimiterFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoDelimiterFoundException(String message) {
		super(message);
	}

}
