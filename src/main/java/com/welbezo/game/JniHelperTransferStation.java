/*
 * Static bridge that forwards UI requests to the one sgcard activity stored by init. Before init,
 * or after init(null), each call does nothing, with two exceptions. getAppVersionName returns an
 * empty string. showDialog still fires the native dismiss callback. getUuid reads deviceInfo and
 * does not depend on init.
 */
package com.welbezo.game;

public class JniHelperTransferStation {
	private static sgcard m_activity = null; 
	
	public static boolean init ( sgcard act ) {
		m_activity = act;
		return true;
	}
	
	public static String getUuid () {
		return deviceInfo.getUuid();
	}
	
	public static void openWebView ( String url, float x, float y ) {
		if ( m_activity != null ) {
			m_activity.openWebView ( url, x, y);
		}
	}
	
	public static void setWebViewTitle ( String titlename ) {
		if ( m_activity != null ) {
			m_activity.setWebViewTitle (titlename);
		}
	}

	public static void playVideo ( String name, float x, float y, boolean jump ) {
		if ( m_activity != null ) {
			m_activity.playVideo (name, x,y, jump);
		}
	}
	
	public static void feedBackPrepareLoading () {
		if ( m_activity != null ) {
			m_activity.feedBackPrepareLoading();
		}
	}
	public static void feedBackShowLoading () {
		if ( m_activity != null ) {
			m_activity.feedBackShowLoading ();
		}
	}
	public static void feedBackCloseLoading () {
		if ( m_activity != null ) {
			m_activity.feedBackCloseLoading();
		}
	}
	public static void addKeepScreenOn () {
		if ( m_activity != null ) {
			m_activity.addKeepScreenOn();
		}
	}
	public static void clearKeepScreenOn () {
		if ( m_activity != null ) {
			m_activity.clearKeepScreenOn ();
		}
	}
	
	public static String getAppVersionName () {
		String v;
		if ( m_activity != null ) {
			v =  m_activity.getAppVersionName();
		} else {
			v = "";
		}
		return v;
	}
	
	public static void showDialog ( String title, String message )  {
		if ( m_activity != null ) {
			m_activity.showAlertDialog( title, message );
		} else {
			// No dialog can be shown here, but the native dismiss callback still runs as though a
			// dialog had closed.
			NativeFunTransferStation.dialogDismissCallback();
		}
	}
	
	public static void dismissDialog () {
		if ( m_activity != null ) {
			m_activity.dismissDialog();
		}
	}

}
