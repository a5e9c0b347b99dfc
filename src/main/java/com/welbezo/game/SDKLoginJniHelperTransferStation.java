/*
 * Static bridge that routes pay, login and player-info calls to the shared BaseSDKLogin.get()
 * instance. It reads the game title from the activity stored by init. The SDK calls need no init,
 * but getGameTittle dereferences the stored activity without a check, so init must run first.
 */
package com.welbezo.game;

import android.util.Log;

public class SDKLoginJniHelperTransferStation {
	private static sgcard m_activity = null; 
	
	public static boolean init ( sgcard act ) {
		m_activity = act;
		return true;
	}
		
	public static void payForGoods ( String url, 
												int goodsId, 
												String goodsName, 
												int zoneId, 
												String zoneName,
												int userId,
												String userName,
												int nPrice,
												int nQuality
												) {
		// get creates the instance when needed, so this null check always passes and payWithInfo
		// always runs.
		BaseSDKLogin sdkLogin = BaseSDKLogin.get();
		if ( sdkLogin != null ) {
			sdkLogin.payWithInfo( url,
					goodsId, 
					goodsName, 
					zoneId, 
					zoneName,
					userId,
					userName,
					nPrice,
					nQuality );
		}
	}
	
	public static void login ( ) { 
		BaseSDKLogin sdkLogin = BaseSDKLogin.get();
		if ( sdkLogin != null ) {
			sdkLogin.login();
		}
	}
	
	public static String getGameTittle () {
		String tittle = m_activity.getGameTittle();
		Log.i( "cocox2d", "getGameTittle() : " + tittle );
		return tittle;
	}
	
	public static void uploadPlayerInfoToThirdPartyPlatform(String playerName, 
															  int playerId, 
															  String serverName, 
															  int serverId,
															  short playerLevel, 
															  int gold, 
															  int silver ) 
	{
		if ( BaseSDKLogin.get() != null ) {
			BaseSDKLogin.get().uploadPlayerInfoToThirdPartyPlatform (playerName, playerId, serverName, serverId, playerLevel, gold, silver);
		}
	}
	
}
