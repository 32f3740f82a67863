package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class OptionActivity extends Activity {
	/**
	 * Reads a setting saved as a string in "PrefTest" (mode 0, private). The defaults are Flash
	 * "OFF", Sensitivity "0" and Speed "-1". Any other key returns null.
	 */
	public String Load(String string,Context context) {
		SharedPreferences pref = context.getSharedPreferences("PrefTest", 0);
		String str = null;
		if (string.equals("Flash")) {
			str = pref.getString(string, "OFF");
		} else if(string.equals("Sensitivity")){
			str = pref.getString(string, "0");
		} else if(string.equals("Speed")){
			str = pref.getString(string, "-1");
		}
		
		return str;
	}

	public void Save(String string, String str,Context context) {
		SharedPreferences pref = context.getSharedPreferences("PrefTest", 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString(string, str);
		// commit() writes synchronously, so a Load right after sees the new value.
		edit.commit();
	}
}
