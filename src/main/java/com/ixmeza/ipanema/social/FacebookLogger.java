package com.ixmeza.ipanema.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Facebook login built on the legacy Session API; setPermissions must be called before a session
 * opens, because requestPublishPermissions iterates PERMISSIONS.
 */
public class FacebookLogger extends SocialLogger {

	private class SessionStatusCallback implements Session.StatusCallback {

		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);		
		}
	}

	private List<String> PERMISSIONS = null;
	private Session.StatusCallback callback = new SessionStatusCallback();
	private Activity activity;

	public FacebookLogger(){
		super();
		pictureUrl = "http://graph.facebook.com/#id#/picture?style=small";
	}

	 public void onCreate(Activity activity, Bundle savedInstanceState) {	        
		this.activity = activity;

		Session session = Session.getActiveSession();

		// Only builds a session when none is active, so a second onCreate keeps the first session
		// and its callback.
		if (session == null) {

			// First try to load a token from the saved session info
			if (savedInstanceState != null) {
				session = Session.restoreSession(activity, null, callback , savedInstanceState);
			}

			// If no session so far, create a new one
			if (session == null) {
				session = new Session(activity);
			}

			// Set the active session
			Session.setActiveSession(session);

			// If the session exists and is in the TokenLoaded state
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED))  {	        	
				session.openForRead(new Session.OpenRequest(activity).setCallback(callback).setPermissions(new ArrayList<String>()));
			}
		}
	}

	/**
	 * Returns true for an empty subset; it does not stop at the first missing item.
	 */
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		boolean res = true;
		for (String string : subset) {
			if (!superset.contains(string)) res = false;
		}
		return res;
	}

	/**
	 * Called when the session state is updated
	 */
	protected void onSessionStateChange(final Session session, SessionState state, Exception exception) {

		Log.d("Facebook","Session state changed: "+state.name());
		Log.d("Facebook",exception!=null?exception.getLocalizedMessage():"No exception");

		// The token is captured here so the asynchronous user callback reports the token of the
		// session that triggered it.
		final String accessToken = session.getAccessToken();

		Log.d("Facebook","Access Token present: "+(accessToken != null && accessToken.length() > 0));

		// A failed or declined permission request comes back on the opened session with an
		// exception; it neither asks again nor fetches the user again.
		if (session.isOpened() && exception == null){
			Log.d("Facebook","Session opened");

			// Ask for the publish permissions if the user has not granted them yet
			requestPublishPermissions(session);


			//Now request the info to the server.
			Request.GraphUserCallback graphUserCallback = new Request.GraphUserCallback() {
				public void onCompleted(GraphUser user, Response response) {
					Log.d("Facebook","Completed");
					// A failed request leaves the user fields and the listener untouched.
					if (user != null) {
						Log.d("Facebook","UserName: "+user.getUsername());

						userName = user.getFirstName();
						userLastName = user.getLastName();
						userID = user.getId();

						if (socialListener != null){
							socialListener.onFacebookLoginCompleted(user, accessToken);
						}
					}
				}
			};

			// Create a new request for the API call. This will get the info about the current user.
			Request request = Request.newMeRequest(session, graphUserCallback);
			request.executeAsync();
		}
	}

	private void requestPublishPermissions(Session session) {

		List<String> permissions = session.getPermissions();

		if (!isSubsetOf(PERMISSIONS, permissions)) {

			Session.NewPermissionsRequest newPermissionsRequest = 
					new Session.NewPermissionsRequest(activity, PERMISSIONS);
			session.requestNewPublishPermissions(newPermissionsRequest);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public URL getUserProfileImageLink() throws MalformedURLException {
		// Until the user request completes, there is no userID and callers get null.
		if (userID == null) return null;
		return new URL(pictureUrl.replace("#id#", userID));
	}

	@Override
	public boolean isLoggedIn(Context context) {
		return Session.getActiveSession().isOpened();
	}

	@Override
	public void logIn(Activity activity, boolean showLoginPopupOnUserLoggedOut) {
		Session session = Session.getActiveSession();
		// An opened or closed session cannot be opened again, so those states fall through to
		// openActiveSession, which allows login UI.
		if (!session.isOpened() && !session.isClosed()) { // session not opened yet: open it for reading
			session.openForRead(new Session.OpenRequest(activity).setCallback(callback).setPermissions(new ArrayList<String>()));
		}
		else 
		{
			Session.openActiveSession(activity, true, callback);
		}
	}

	@Override
	public void logOut(Context context) {
		Session s = Session.getActiveSession();
		if(s != null){
			s.close();
		}
		userName = userLastName = userID = null;
	}

	public void setPermissions(List<String> PERMISSIONS) {
		this.PERMISSIONS = PERMISSIONS;
	}
}
