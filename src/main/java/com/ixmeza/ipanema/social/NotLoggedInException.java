/*
 * Exception whose localized message is a fixed Spanish not-logged-in notice.
 */
package com.ixmeza.ipanema.social;

public class NotLoggedInException extends Exception{

	private static final long serialVersionUID = 1L;
	
	@Override
	public String getLocalizedMessage() {
		return "El usuario no esta logueado.";
	}
	
	

}
