/*
 * Native functions implemented outside Java that this code calls back into: client close, movie
 * and web completion, the writable path, qqlSucceed, and dialog button and dismiss events.
 */
package com.welbezo.game;

public class NativeFunTransferStation {
	
	public static native int closeClient ( );
	
	public static native int MovieOvered ( Boolean bSkiped );
	
	public static native int WebOvered ( String url, String result );
	
	public static native String getWritablePath ();
	
	public static native int qqlSucceed ( String message );
	
	//
	// 对话框接口
	//
	public static native void dialogButtonClicked ( int buttonIndex ); 
	public static native void dialogDismissCallback ();
}
