package com.welbezo.game.sdk;

import android.content.Intent;

import com.welbezo.game.BaseSDKLogin;
import com.welbezo.game.GetOrderInfoListener;
import com.welbezo.game.GetOrderInfoThread;
import com.welbezo.game.SDKLoginNativeFunTransferStation;

/**
 * This build has no sign-in SDK: login and player info stay the base's. Pay fetches the order
 * from the game server and hands its answer to the engine.
 */
public class SDKLogin extends BaseSDKLogin implements GetOrderInfoListener {

	private String m_sOrderLink = null;

	@Override
	public void payWithInfo (String url, int goodsId, String goodsName, int zoneId, String zoneName, int userId, String userName, int nPrice, int nQuality ) {
		// Stored before the thread starts, so getOrderLink on that thread reads this order's url.
		// Each pay replaces the link.
		m_sOrderLink = url;
		// GetOrderInfoThread blocks on the network.
		new Thread( new GetOrderInfoThread( this ) ).start();
	}

	@Override
	public String getOrderLink () {
		return m_sOrderLink;
	}

	@Override
	public void getOrderSuccessCallback ( long AppOrderId, double qty ) {
	}

	@Override
	public void getOrderSuccessCallback ( String Ret, String Msg ) {
		// Ret must be a decimal integer; otherwise parseInt throws on the calling thread.
		SDKLoginNativeFunTransferStation.SDKLoginFinishPay( Integer.parseInt( Ret ), Msg );
	}

	@Override
	public void getOrderErrorCallback () {
		// The engine gets the base's error id and an empty message; the tests expect -1 here.
		SDKLoginNativeFunTransferStation.SDKLoginFinishPay( (int) AppOrderErrorId, "" );
	}

	// sgcard's own onDestroy and onNewIntent already did the activity's part before calling these.
	@Override
	public void onDestroy () {
	}

	@Override
	public void onNewIntent ( Intent intent ) {
	}
}
