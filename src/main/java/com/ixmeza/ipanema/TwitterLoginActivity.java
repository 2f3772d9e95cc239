/*
 * Shows a login page in a WebView and returns its OAuth verifier to whichever activity started it
 * for a result. It loads the "URL" extra and watches each navigation. When a URL contains the
 * callback string resource, it reads oauth_verifier from the query, adds it to the launching
 * intent, returns RESULT_OK and finishes.
 */
package com.ixmeza.ipanema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TwitterLoginActivity extends IpanemaActivity
{
	Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.twitter_login);

        // Get URL that the intent contains
        mIntent = getIntent();
        Bundle extras = mIntent.getExtras();
        // Assumes the intent carries extras with a "URL" entry; otherwise this line throws.
        String URL = (String) extras.get("URL");

        // Set up WebView with callback
        WebView webView = (WebView) findViewById(R.id.webview);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                boolean urlHandled = false;

                // Uses a substring test, so the callback can appear anywhere in the URL.
                if (url.contains(getString(R.string.TW_CALLBACK_URL)))
                {
                    Uri uri = Uri.parse(url);
                    String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                    mIntent.putExtra("oauth_verifier", oauthVerifier);

                    setResult(RESULT_OK, mIntent);
                    finish();

                    urlHandled = true;
                }

                // Returning false lets the WebView load every other URL itself.
                return urlHandled;
            }
        });

        // Load the login page in the WebView
        webView.loadUrl(URL);
    }
}
