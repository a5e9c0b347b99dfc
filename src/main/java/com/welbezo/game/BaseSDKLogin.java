/*
 * Holds one lazily created SDKLogin shared across the process, and forwards lifecycle and payment
 * calls to the sgcard activity bound by init. Until init binds an activity, every forwarding
 * method does nothing. Payment only opens the given URL in the activity's web view. Login and
 * player-info upload are empty here.
 */
package com.welbezo.game;

import android.content.Intent;

import com.welbezo.game.sdk.SDKLogin;

public class BaseSDKLogin {

	static private SDKLogin s_sdkLogin = null;
	// 封装初始化sdk,登陆和支付
	protected sgcard m_oAct = null;
	
	/**
	 * Builds the SDKLogin on the first call and returns that same instance afterwards, so callers
	 * never get null.
	 */
	static public SDKLogin get () {
		if ( s_sdkLogin == null ) {
			s_sdkLogin = new SDKLogin();
		}
		return s_sdkLogin;
	}
	
	// 
	// 是否需要处理pause和resume， 如果返回为true，那么不会继续处理。
	//
	boolean m_bLive = false;
	boolean m_bNeedPause = false;
	/**
	 * Returns m_bLive on the first call after setLive(true) and then sets the flag. Later calls
	 * return false until setLive(true) clears it again.
	 */
	public boolean isNeedPause () {
		if ( m_bNeedPause == true ) {
			return false;
		}
		m_bNeedPause = true;
		return m_bLive;
	}
	public boolean isLive () {
		return m_bLive;
	}
	
	/**
	 * Going live clears m_bNeedPause, which re-arms isNeedPause. Going not-live leaves the flag as
	 * it was.
	 */
	protected void setLive ( boolean live ) {
		if ( live == true ) {
			m_bNeedPause = false;
		}
		m_bLive = live;
	}
	
	public boolean init ( sgcard act ) {
		m_oAct = act;
		m_bLive = false;
		return true;
	}
	
	public void login () {
	}
	
	public void onResume () {
		if ( m_oAct != null ) {
			m_oAct.superOnResume();
		}
	}
	public void onPause ()  {
		if ( m_oAct != null ) {
			m_oAct.superOnPause();
		}
	}
	
	public void onDestroy () {
		if ( m_oAct != null ) {
			m_oAct.onDestroy();
		}
	}
	
	/**
	 * Ignores every order detail except url, which is opened in the activity's web view at
	 * position 0, 0.
	 */
	public void payWithInfo (String url, int goodsId, String goodsName, int zoneId, String zoneName, int userId, String userName, int nPrice, int nQuality ) {

		if ( m_oAct != null ) {
			m_oAct.openWebView( url, 0, 0 );
		}
	}
	public void uploadPlayerInfoToThirdPartyPlatform(String playerName, 
													  int playerId, 
													  String serverName, 
													  int serverId,
													  short playerLevel, 
													  int gold, 
													  int silver ) 
	{
	}
	
	
	public void onNewIntent (Intent intent) {
		if ( m_oAct != null ) {
			m_oAct.onNewIntent(intent);
		}
	}
	public void onStop () {
		if ( m_oAct != null ) {
			m_oAct.onStop();
		}
	}
	public void onStart () {
		if ( m_oAct != null ) {
			// Forwards to sgcard's onStart.
			m_oAct.onStart();
		}
	}
	
}
