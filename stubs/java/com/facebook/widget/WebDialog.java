/* Stand-in for the Facebook SDK 3.x (a sign-in service, not rebuilt): only what Ipanema calls. */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * The feed dialog: shown, it posts its story for the open session at once and reports the post
 * id, or an error when the session is not open.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Context context, Session session, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
		setTitle(parameters.getString("name"));
	}

	@Override
	public void show() {
		super.show();
		if (listener == null) return;
		if (session != null && session.isOpened()) {
			Bundle values = new Bundle();
			values.putString("post_id", session.getAccessToken() + "_" + parameters.hashCode());
			listener.onComplete(values, null);
		} else {
			listener.onComplete(null, new FacebookException("session not open"));
		}
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, session, parameters, listener);
		}
	}
}
