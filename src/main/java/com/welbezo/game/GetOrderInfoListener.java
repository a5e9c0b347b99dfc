/*
 * Order request callbacks: the listener supplies the URL, then receives either the parsed Ret and
 * Msg strings or an error.
 */
package com.welbezo.game;

public interface GetOrderInfoListener {
	final public static long AppOrderErrorId = -1;
	public String getOrderLink();
	public void getOrderSuccessCallback(long AppOrderId,double qty);
	public void getOrderSuccessCallback(String Ret,String Msg);
	public void getOrderErrorCallback();
}
