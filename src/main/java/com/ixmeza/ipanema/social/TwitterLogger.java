package com.ixmeza.ipanema.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ixmeza.ipanema.Ipanema;
import com.ixmeza.ipanema.R;
import com.ixmeza.ipanema.TwitterLoginActivity;

import java.net.MalformedURLException;
import java.net.URL;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter OAuth login whose tokens and screen name are kept in the "TwitterPreferences" preferences;
 * an empty stored token means logged out.
 */
public class TwitterLogger extends SocialLogger {

	/**
	 * Request code used for TwitterLoginActivity; onActivityResult ignores other codes.
	 */
	public static final int TWITTER_REQUEST_CODE = 1;

	private Twitter twitter;

	/*
	 * NEEDED TO CREATE THE ACCESS TOKEN
	 */
	private String twitterAccesToken = "", twitterAccesTokenSecret = "";

	/*
	 * NEEDED TO LOGIN
	 */
	private RequestToken rt = null;

	@Override
	public void logIn(final Activity activity, boolean showLoginPopupOnUserLoggedOut) {
	
		// Reloads the stored token on every call and creates a new Twitter object each time.
		SharedPreferences settings = Ipanema.context.getSharedPreferences("TwitterPreferences", 0);

		twitterAccesToken = settings.getString("twitterAccesToken", "");
		twitterAccesTokenSecret = settings.getString("twitterAccesTokenSecret", "");
		userName = settings.getString("twitterUserName", null);

		twitter = new TwitterFactory().getInstance();
		
		twitter.setOAuthConsumer(Ipanema.context.getString(R.string.twConsumerKey), Ipanema.context.getString(R.string.twConsumerSecret));
		
		// With no stored token, the browser flow starts only when showLoginPopupOnUserLoggedOut is
		// set; otherwise nothing happens and no callback fires.
		if(twitterAccesToken.length() == 0)
		{
			if (showLoginPopupOnUserLoggedOut){
				new AsyncTask<String, Void, RequestToken>() { 
					@Override 
					protected RequestToken doInBackground(String... params) { 
						RequestToken temprt = null; 
						try { 
							//create the RequestToken and set the callback url 
							temprt = twitter.getOAuthRequestToken(Ipanema.context.getString(R.string.TW_CALLBACK_URL)); 
						} catch (TwitterException e) { 
							e.printStackTrace(); 
						} 
						return temprt; 
					} 
					@Override 
					protected void onPostExecute(RequestToken result) { 
						super.onPostExecute(result); 
						//set the requesttoken to the global requestoken 
						rt = result; 

						// the request token could not be obtained
						if (rt == null)
							return;

						Intent intent = new Intent(Ipanema.context, TwitterLoginActivity.class);
						intent.putExtra("URL", rt.getAuthenticationURL());
						activity.startActivityForResult(intent, TWITTER_REQUEST_CODE);
					} 
				}.execute();
			}
		}
		else
		{
			//set the token and secret which are loaded from phone memory into the Twitter4j object  
			AccessToken at = new AccessToken(twitterAccesToken, twitterAccesTokenSecret);
			twitter.setOAuthAccessToken(at); 

			if (socialListener != null)
				socialListener.onTwitterLoginSuccesful();
		}
	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode,	Intent data) {
		// The login activity is expected to return the oauth_verifier extra.
		if(requestCode == TWITTER_REQUEST_CODE){
			// the login screen was closed without a result
			if (data == null || data.getExtras() == null)
				return;

			//get the oauth_verifier
			String verifier = (String) data.getExtras().get("oauth_verifier");

			//get the access token 
			new AsyncTask<String, Void, AccessToken>() { 
				@Override 
				protected AccessToken doInBackground(String... params) { 
					AccessToken temp = null; 
					try { 
						// Needs the rt from logIn on this same instance; if rt is null, the
						// exchange fails and at stays null.
						temp = twitter.getOAuthAccessToken(rt, params[0]); 

					} catch (TwitterException e) { 
						Log.e("TwitterLogger", "exc: " + e); 
					} 
					return temp; 
				} 
				@Override 
				protected void onPostExecute(AccessToken at) { 
					super.onPostExecute(at); 
					if(at != null){
						//If user logged in successfully, get the access token 
						//write it to the memory 
						SharedPreferences appSettings = activity.getSharedPreferences("TwitterPreferences", 0); 
						SharedPreferences.Editor prefEditor =  appSettings.edit(); 
						prefEditor.putString("twitterAccesToken", at.getToken());
						prefEditor.putString("twitterAccesTokenSecret", at.getTokenSecret()); 
						prefEditor.putString("twitterUserName", at.getScreenName());
						prefEditor.commit(); 
						userName = at.getScreenName();

						//set the new token and secret into the Twitter4j object 
						twitter.setOAuthAccessToken(at); 
					} 

					// Also fires when the exchange fails and at is null, so listeners should
					// confirm with isLoggedIn.
					if (socialListener != null)
						socialListener.onTwitterLoginSuccesful();
				} 
			}.execute(verifier);
		}

	}

	@Override
	public void logOut(Context context) {
		// Clears the stored strings and the user name; the Twitter object keeps its token until the next logIn.
		SharedPreferences appSettings = context.getSharedPreferences("TwitterPreferences", 0); 
		SharedPreferences.Editor prefEditor =  appSettings.edit(); 
		prefEditor.putString("twitterAccesToken", "");
		prefEditor.putString("twitterAccesTokenSecret", ""); 
		prefEditor.remove("twitterUserName");
		prefEditor.commit(); 
		userName = null;
	}

	@Override
	public boolean isLoggedIn(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences("TwitterPreferences", 0);

		// Also updates the cached field as a side effect.
		twitterAccesToken = settings.getString("twitterAccesToken", "");

		return (twitterAccesToken.length() > 0);
	}
	
	public Twitter getTwitter(){
		return twitter;
	}

	@Override
	public URL getUserProfileImageLink() throws MalformedURLException {
		// Twitter offers no profile image link here; callers get null.
		return null;
	}

}
