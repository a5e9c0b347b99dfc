/*
 * A WebView whose page and margins are recorded first and applied only when show is called.
 * setlocation and loadResource just store values. show then configures the view, loads the stored
 * URL if one is set, and applies the margins when their sum is positive. Margins take effect only
 * if the current layout params are MarginLayoutParams; otherwise the cast failure is printed and
 * the margins are skipped.
 */
package com.welbezo.game;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

class CustomizeWebView extends WebView {

	private String m_path = null;
	private int m_bottom = 0;
	private int m_right  = 0;
	private int m_top    = 0;
	private int m_left   = 0;
	
	public CustomizeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomizeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomizeWebView(Context context) {
		super(context);
	}
	
	public void init () {
		// Sending links through CustomizeWebViewClient keeps navigation inside this view.
		setWebViewClient(new CustomizeWebViewClient());
		getSettings().setJavaScriptEnabled(false);
		getSettings().setDefaultTextEncodingName("utf-8");
		setBackgroundColor(Color.TRANSPARENT);
		if ( getBackground() !=  null ) {
			getBackground().setAlpha(0);
		}
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	public void setlocation ( int left, int top, int right, int bottom ) {
		// Negative values are clamped to zero, so (-5, 0, 10, 0) is stored as (0, 0, 10, 0). This
		// makes the positive-sum test in show mean that at least one margin is set.
		m_left = left > 0 ? left : 0 ;
		m_top = top > 0 ? top : 0;
		m_right = right > 0 ? right : 0;
		m_bottom = bottom > 0 ? bottom : 0;
	}
	
	public void loadResource ( String path) {
		m_path = path;
		Log.i( "TEST", path);
	}
	
	public void show () {
		init ();
		if ( m_path != null ) {
			loadUrl( m_path );
		}
		if ( m_left + m_top + m_right + m_bottom > 0 ) {
			try {
				MarginLayoutParams mp =  (MarginLayoutParams) getLayoutParams();
				mp.setMargins(m_left, m_top, m_right, m_bottom);
				setLayoutParams(mp);
			} catch ( java.lang.ClassCastException e ) {
				e.printStackTrace();
			}
		}
	}

}
