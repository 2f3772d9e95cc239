/* Stand-in for the Facebook SDK 3.x (a sign-in service, not rebuilt): only what Ipanema calls. */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

/**
 * A request runs against the stand-in's local user: it succeeds while its session is open and
 * fails with an error otherwise. Nothing is fetched.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.method = method;
		this.callback = callback;
	}

	public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted(response.getError() == null ? session.getUser() : null, response);
			}
		});
	}

	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(new FacebookRequestError(method + " " + graphPath + ": session not open"));
		}
		return new Response(null);
	}

	void complete(Response response) {
		if (callback != null) callback.onCompleted(response);
	}

	public RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}
}
