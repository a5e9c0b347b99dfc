package com.welbezo.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class deviceInfo {
	private static final String PREFS = "deviceInfo";
	private static final String KEY_UUID = "uuid";

	/**
	 * A random UUID made on the first call and kept in the app's preferences, so later calls, also
	 * after the app starts again, give the same id.
	 */
	public static String getUuid () {
		SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences( PREFS, Context.MODE_PRIVATE );
		String uuid = prefs.getString( KEY_UUID, null );
		if ( uuid == null ) {
			uuid = UUID.randomUUID().toString();
			// commit() writes before returning, so the id is already stored when it is handed out.
			prefs.edit().putString( KEY_UUID, uuid ).commit();
		}
		return uuid;
	}
}
