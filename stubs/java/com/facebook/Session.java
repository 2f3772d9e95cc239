/* Stand-in for the Facebook SDK 3.x (a sign-in service, not rebuilt): only what Ipanema calls. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Opening a session signs in one local user at once. Its token is kept in the app's preferences,
 * so a session made on a later start begins as CREATED_TOKEN_LOADED; closing it forgets the token.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {
		private StatusCallback callback;
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final String PREFS = "com.facebook.stub.session";
	private static final String TOKEN_KEY = "token";
	private static final GraphUser LOCAL_USER = new GraphUser("1", "usuario.local", "Usuario", "Local");
	private static Session activeSession;

	private final SharedPreferences preferences;
	private SessionState state;
	private String accessToken;
	private List<String> permissions = new ArrayList<String>();
	private StatusCallback callback;

	public Session(Context context) {
		preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		accessToken = preferences.getString(TOKEN_KEY, null);
		state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** The stand-in keeps no session in a saved state, so there is nothing to restore. */
	public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
		return null;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public void openForRead(OpenRequest request) {
		callback = request.callback;
		permissions = new ArrayList<String>(request.permissions);
		if (accessToken == null) {
			accessToken = UUID.randomUUID().toString();
			preferences.edit().putString(TOKEN_KEY, accessToken).commit();
		}
		changeState(SessionState.OPENED);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void close() {
		accessToken = null;
		preferences.edit().remove(TOKEN_KEY).commit();
		changeState(SessionState.CLOSED);
	}

	private void changeState(SessionState newState) {
		state = newState;
		if (callback != null) callback.call(this, state, null);
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	GraphUser getUser() {
		return LOCAL_USER;
	}
}
