/*
 * Native callbacks that report the SDK login result with user and session ids, the payment result
 * with a message, and the sns type.
 */
package com.welbezo.game;

public class SDKLoginNativeFunTransferStation {
	
	public static native int SDKLoginSucceed (boolean isLoginSucceed,  String userId, String sessionId );
	
	public static native int SDKLoginFinishPay ( int payResult , String message );
	
	public static native int SDKLoginSetSnsType ( int snsType );
	
}
