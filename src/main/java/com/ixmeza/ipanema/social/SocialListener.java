/*
 * Callbacks for post outcomes and logins, invoked by Social and the loggers only when a listener
 * is set.
 */
package com.ixmeza.ipanema.social;

import com.facebook.model.GraphUser;

public interface SocialListener {
	public void onFacebookPostSuccesful(); 
	public void onFacebookPostFailed();
	public void onTwitterPostSuccesful(); 
	public void onTwitterPostFailed();
	
	public void onTwitterLoginSuccesful();
	public void onFacebookLoginCompleted(GraphUser user, String accessToken);
}
