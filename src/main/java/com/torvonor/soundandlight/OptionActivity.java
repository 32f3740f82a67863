package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class OptionActivity extends Activity {
	/**
	 * Reads a setting saved as a string in the private preferences "PrefTest". The defaults are
	 * Flash "OFF", Sensitivity "0" and Speed "-1". Any other key returns null.
	 */
	public String Load(String key,Context context) {
		SharedPreferences pref = context.getSharedPreferences("PrefTest", Context.MODE_PRIVATE);
		String value = null;
		if (key.equals("Flash")) {
			value = pref.getString(key, "OFF");
		} else if(key.equals("Sensitivity")){
			value = pref.getString(key, "0");
		} else if(key.equals("Speed")){
			value = pref.getString(key, "-1");
		}
		
		return value;
	}

	public void Save(String key, String value,Context context) {
		SharedPreferences pref = context.getSharedPreferences("PrefTest", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString(key, value);
		// commit() writes synchronously, so a Load right after sees the new value.
		edit.commit();
	}
}
