/*
 * Loads every requested link in the same WebView and returns true, so navigation stays inside it.
 */
package com.welbezo.game;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomizeWebViewClient extends WebViewClient {
	 @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
     }
}
