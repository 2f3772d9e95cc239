/*
 * Static entry point for sharing through Facebook and Twitter. getInstance builds a single
 * instance, and that construction fills the static fbLogger and twitterLogger fields. Every static
 * method reads those fields, so getInstance must first run with a real activity. Each posting
 * method checks the login state first and shows a Toast when the user is not logged in. The silent
 * posts report their outcome through the listener held by twitterLogger, for Facebook as well as
 * Twitter. ANEXO_LINKS is appended to every posted text.
 */
package com.ixmeza.ipanema.social;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixmeza.ipanema.IpanemaPresentaActivity;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

import twitter4j.TwitterException;

public class Social {
	
	private final static String PICTURE_URL = "http://www.shop.example/share/fb_share.jpg";
	private final static String LINK = "http://www.shop.example/landing";
	/**
	 * The leading space keeps this suffix apart from the user's text.
	 */
	private final static String ANEXO_LINKS = " #modoplaya short.example/abc123";
	
	public static FacebookLogger fbLogger;
	public static TwitterLogger twitterLogger;
	
	private static Social singletonSocialLogger = null;
	/**
	 * fbLogger asks for publish permissions whenever the open session lacks any entry of this
	 * list.
	 */
	protected static final List<String> PERMISSIONS = Arrays.asList("publish_actions");


	private Social(IpanemaPresentaActivity activity, Bundle savedInstanceState){
		fbLogger = new FacebookLogger();
		// Set before onCreate, because onCreate can open a restored session whose state callback
		// compares the session's permissions with this list.
		fbLogger.setPermissions(PERMISSIONS);
		fbLogger.onCreate(activity, savedInstanceState);
		
		twitterLogger = new TwitterLogger();
	}
	
	//si se paso por parametro, se crea el singleton con los parametor pasados
	public static Social getInstance(IpanemaPresentaActivity ipanemaPresentaActivity, Bundle savedInstanceState){
		// Later calls ignore their arguments and return the existing instance, which is why
		// postToTwitterSilently can pass null, null.
		if (singletonSocialLogger == null)
			singletonSocialLogger = new Social(ipanemaPresentaActivity, savedInstanceState);
		
		return singletonSocialLogger;
	}


	/**
	 * Devuelve el userName del facebook si esta logueado y sino el de twitter
	 * si esta logueado. Si no esta logueado en ninguno devuelve un string vacio
	 * @return
	 */
	public static String getFirstUserNameAvailable(){
		// The Facebook name is only filled after its user request completes, and the Twitter name
		// after logIn; the result is never null.
		String nombre = Social.fbLogger.getUserName();
		if (nombre == null)
		{
			nombre = Social.twitterLogger.getUserName();
			if (nombre == null)
			{
				nombre = "";
			}
		}
		return nombre;
	}

	/**
	 * Shows the feed dialog for the user to confirm, and completeListener receives the dialog's
	 * outcome.
	 */
	public static void postToFacebook(Context ct, String nombre_plato, String nombre_modo_ipanema, String texto_para_social, WebDialog.OnCompleteListener completeListener){
		
		if (fbLogger.isLoggedIn(ct))
		{

			Bundle params = new Bundle();
			params.putString("name", nombre_plato);
			params.putString("caption", nombre_modo_ipanema);
			params.putString("description", texto_para_social + Social.ANEXO_LINKS);
			params.putString("link", LINK);
			params.putString("picture", PICTURE_URL);
			
			// isLoggedIn has already read the active session, so it is present here.
			WebDialog.FeedDialogBuilder fed = new WebDialog.FeedDialogBuilder(ct, Session.getActiveSession(), params);
			//post the story
			fed.setOnCompleteListener(completeListener);
			
			WebDialog dialog = fed.build();
			dialog.show();
		}
		else
		{
			Toast.makeText(ct, "No estas logueado en Faceboook", Toast.LENGTH_SHORT).show();
		}
		
	}


	/**
	 * Posts straight to the user's feed through a Graph API POST to me/feed, with no dialog. The
	 * result goes to the listener set on twitterLogger, so a caller must register there to hear
	 * about Facebook posts.
	 */
	public static void postToFacebookSilently(final Activity activity, String message, String title, String caption, String description){
		
		if (fbLogger.isLoggedIn(activity))
		{
			final Session session = Session.getActiveSession();
			
			if (session != null){
				Bundle postParams = new Bundle();
				postParams.putString("message", message);
				postParams.putString("name", title);
				postParams.putString("caption", caption);
				postParams.putString("description", description + Social.ANEXO_LINKS);
				postParams.putString("link", LINK);
				postParams.putString("picture", PICTURE_URL);

				//post the story
				Request.Callback callback = new Request.Callback(){
					public void onCompleted(Response response) {

						FacebookRequestError error = response.getError();
						// Any FacebookRequestError, including a missing permission, is reported as
						// a failure.
						if (error == null){
							if (twitterLogger.socialListener != null){
								twitterLogger.socialListener.onFacebookPostSuccesful();
							}
						}
						else
						{
							if (twitterLogger.socialListener != null){
								twitterLogger.socialListener.onFacebookPostFailed();
							}
						}
					}
				};

				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
				// RequestAsyncTask runs the request off the UI thread and then calls callback.
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		}
		else
		{
			Toast.makeText(activity, "No estas logueado en Faceboook", Toast.LENGTH_SHORT).show();
		}
		
	}


	/**
	 * Sends a status update on a background thread. The text plus ANEXO_LINKS arrives as
	 * status[0].
	 */
	public static void postToTwitterSilently(Context context, final String texto) throws NotLoggedInException {
		
		if (twitterLogger.isLoggedIn(context))
		{
			new AsyncTask<String, Void, Boolean>() { 
				@Override 
				protected Boolean doInBackground(String... status) { 
					try { 
						// Reads the static twitterLogger through the existing instance; getTwitter
						// is only set by TwitterLogger.logIn.
						Social.getInstance(null, null).twitterLogger.getTwitter().updateStatus(status[0]); 
						return true;
					} catch (TwitterException e) { 
						Log.d("TwitterException", "e: " + e.getLocalizedMessage() ); 
						e.printStackTrace(); 
						return false;
					} 
				} 
				@Override 
				protected void onPostExecute(Boolean result) { 
					// onPostExecute runs on the UI thread, and without a listener the outcome is
					// dropped.
					if (twitterLogger.socialListener != null){
						if (result){
							twitterLogger.socialListener.onTwitterPostSuccesful();
						}
						else
						{
							twitterLogger.socialListener.onTwitterPostFailed();
						}
					}
				} 
			}.execute(texto + ANEXO_LINKS);
		}
		else
		{
			Toast.makeText(context, "No estas logueado en Twitter", Toast.LENGTH_SHORT).show();
		}
		
	}

	//share the intent in social application for user social action
	public static void postToTwitter(View view, String msg){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg + ANEXO_LINKS);
		
		PackageManager pm = view.getContext().getPackageManager();
		// Lists the activities that accept a plain-text ACTION_SEND, then launches the first one
		// whose class name matches exactly.
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
		boolean twtchk = false;
		for(final ResolveInfo app : activityList) {
			if ("com.twitter.android.PostActivity".equals(app.activityInfo.name)) {
				final ActivityInfo activity = app.activityInfo;
				System.out.println("package==="+activity.applicationInfo.packageName);
				final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not
				// an Activity.
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				shareIntent.setComponent(name);
				view.getContext().startActivity(shareIntent);
				twtchk = true;
				break;
			}
		}
		// Shown when no matching activity is installed.
		if(!twtchk) {
			Toast.makeText(view.getContext(), "Necesitás tener instalada la app de Twitter para proseguir", Toast.LENGTH_LONG ).show();
		}
	}

}
