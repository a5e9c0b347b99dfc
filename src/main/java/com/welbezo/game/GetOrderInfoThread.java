/*
 * Runnable that fetches the listener's order URL, joins the response lines and parses the result
 * as JSON holding Ret and Msg strings. A malformed URL or a read failure (IOException) calls the
 * error callback. Invalid JSON or a missing key calls the error callback too. Callbacks run on
 * whichever thread executes run.
 */
package com.welbezo.game;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoThread  implements Runnable{
	private GetOrderInfoListener m_oHost = null;
	public GetOrderInfoThread(GetOrderInfoListener host) {
		m_oHost = host;
	}

	public void run() {
		String link = m_oHost.getOrderLink();
		try {
			URL url = new URL(link);
			StringBuffer sb = new StringBuffer();
			try (BufferedReader br = new BufferedReader (new InputStreamReader(url.openStream()))) {
				String line = null;
				// readLine drops line breaks, so the joined text contains none; JSON parsing does
				// not depend on them.
				while((line = br.readLine()) != null ) {
					sb.append(line);
				}
			}
			parseOrderInfo(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
			m_oHost.getOrderErrorCallback();
		}
	}

	private void parseOrderInfo (String content) {
		try {
			Log.i("parse Order", "content: "+content);
			JSONObject jsonroot = new JSONObject(content);
			// getString throws JSONException when the key is absent, and that sends the error
			// callback instead.
			String Ret = jsonroot.getString("Ret");
			String Msg = jsonroot.getString("Msg");
			m_oHost.getOrderSuccessCallback(Ret,Msg);
		} catch (JSONException e) {
			e.printStackTrace();
			m_oHost.getOrderErrorCallback();
		}
    }
}
