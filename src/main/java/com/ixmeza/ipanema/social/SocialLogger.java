/*
 * Base for the Facebook and Twitter loggers. It holds the listener and the user details that
 * subclasses fill in on login and clear on logout. Each subclass supplies login, logout, the login
 * check and the handling of activity results.
 */
package com.ixmeza.ipanema.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class SocialLogger {
	
	/**
	 * Null until setListener runs, and subclasses check it before each callback.
	 */
	protected SocialListener socialListener;

	protected String userName;
	
	protected String userLastName;
	
	protected String userID;

	/**
	 * Template set by subclasses; FacebookLogger replaces #id# in it with userID.
	 */
	protected String pictureUrl;
	
	public void setListener(SocialListener mListener){
		socialListener = mListener;
	}
	
	public String getUserName(){
		return userName;
	}
	
	public String getUserLastName(){
		return userLastName;
	}
	
	public abstract URL getUserProfileImageLink() throws MalformedURLException;
	
	public abstract boolean isLoggedIn(Context context);
	
	/**
	 * Starts the log in process and calls a callback.
	 */
	public abstract void logIn(Activity activity, boolean showLoginPopupOnUserLoggedOut);
	
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	public abstract void logOut(Context context);

}
