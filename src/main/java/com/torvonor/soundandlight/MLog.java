package com.torvonor.soundandlight;

import android.util.Log;

/** Debug logging that only writes while BuildConfig.DEBUG is set. */
public class MLog {
	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
