package com.ixmeza.ipanema.connection;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Runs one GET or form POST on a background thread and reports to the handler: what 0 when it
 * starts, 2 with the body as a String on success, 1 with the Exception on failure. The body lines
 * are joined without breaks, as HTTPService.fetchContent reads them.
 */
public class HttpConnection implements Runnable {

	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;

	private Handler handler;
	private String url;
	/**
	 * The data is left null for a GET. When it is not null, the request sends a form body.
	 */
	private List<NameValuePair> data;

	public HttpConnection(Handler handler) {
		this.handler = handler;
	}

	public void get(String url) {
		this.url = url;
		// Each call starts its own thread, which reads url and data from this instance.
		new Thread(this).start();
	}

	public void post(String url, List<NameValuePair> data) {
		this.url = url;
		this.data = data;
		new Thread(this).start();
	}

	public void run() {
		// Messages go through the handler, so the receiver handles them on the handler's thread.
		handler.sendMessage(Message.obtain(handler, DID_START));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (data != null) {
				StringBuilder body = new StringBuilder();
				for (NameValuePair pair : data) {
					// Pairs are joined with "&" and encoded as forms in UTF-8, e.g. a=1 and b=x y
					// become "a=1&b=x+y".
					if (body.length() > 0) body.append("&");
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Closing the writer sends the whole body before the response is read.
				Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
				out.write(body.toString());
				out.close();
			}
			// For an HTTP status of 400 or above, getInputStream throws an IOException, which is
			// reported as DID_ERROR.
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				// Line breaks are dropped, so "a\nb" arrives as "ab".
				sb.append(line);
			}
			br.close();
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED, sb.toString()));
		} catch (IOException e) {
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
		}
	}
}
