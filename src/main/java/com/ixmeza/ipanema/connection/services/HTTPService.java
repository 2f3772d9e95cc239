/*
 * Base for the app's web services. Subclasses call processGet or processPost, which hand the URL
 * to an HttpConnection together with a Handler bound to the main looper. The connection's
 * DID_START, DID_ERROR and DID_SUCCEED messages are routed to loading, onErrorResult and
 * onOkResult, so those callbacks run on the UI thread. fetchContent is a separate, blocking
 * download helper.
 */
package com.ixmeza.ipanema.connection.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ixmeza.ipanema.connection.HttpConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Service class with basic HTTP connection implementation
 *
 */
public abstract class HTTPService {
	
	/**
	 * Holds the last successful body; a later error callback receives this earlier value, or null
	 * if nothing has succeeded yet.
	 */
	protected String response;

	abstract protected void loading();
	abstract protected void onOkResult(String response);
	abstract protected void onErrorResult(String response, Throwable throwable);
	abstract public void get();
	abstract public void post();
	
	/**
	 * The context is accepted but not kept; subclasses store their own.
	 */
	public HTTPService(Context ctx) {
	}
	
	/**
	 * Reads on the calling thread and joins lines without separators; it returns null on a
	 * malformed URL or any I/O error.
	 */
	public static String fetchContent(String fileURL){
	    String result = null;
	    try {
	        URL url = new URL(fileURL);
	        BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
	        StringBuffer sb = new StringBuffer();
	        String line = "";

	        while( (line = br.readLine()) != null ) {
	                sb.append(line);
	        }
	        br.close();
	        result = sb.toString();
	    } catch (MalformedURLException e) {
	    } catch (IOException e) {
	    }

	    return result;
    }
	
	protected void processPost(String url, List<NameValuePair> body) {
		// A null body is reported through onErrorResult with an empty response, and no request is
		// sent.
		if (body == null) {
			onErrorResult("", new Exception("request body was empty"));
			return;
		}
		
		// Each request gets its own Handler and connection, so calls share nothing but the
		// response field.
		Handler handler = getHandler();
		HttpConnection connection = new HttpConnection(handler);
		connection.post(url, body);
	}
	
	protected void processGet(String url) {
		Handler handler = getHandler();
		HttpConnection connection = new HttpConnection(handler);
		connection.get(url);
	}
	
	/**
	 * Builds a List<NameValuePair> corresponding to the two lists of parameters and values
	 * @param params
	 * @param values
	 * @return
	 */
	public List<NameValuePair> buildPostBody(List<String> params, List<String> values) {
		
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		
		// Verify that both Lists have the same length
		if (params.size() == values.size()) {
			for (int i = 0; i < params.size(); i++) {
				valuePairs.add(new BasicNameValuePair(params.get(i), values.get(i)));				
			}
		}
		
		return valuePairs;
	}

	private Handler getHandler() {
		// Bound to the main looper, so callbacks reach the UI thread whatever thread the
		// connection posts from.
		Handler handler = new Handler(Looper.getMainLooper()) {
			
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case HttpConnection.DID_START:
					loading();
					break;
				case HttpConnection.DID_ERROR:
					// A DID_ERROR without an attached exception gets a generic one, so
					// onErrorResult always receives a non-null throwable.
					Exception e = (Exception) message.obj;
					if (e == null)
						e = new Exception("Error in response from server");
					Log.e("HTTPService", "Exception: " + e.getMessage());
					onErrorResult(HTTPService.this.response, e);
					break;
				case HttpConnection.DID_SUCCEED:
					HTTPService.this.response = (String) message.obj;
					Log.d("HTTPService", "Response: " + HTTPService.this.response);
					onOkResult(HTTPService.this.response);
					break;
				default:
					break;
				}
			}
		};
		
		return handler;
	}
}
