/*
 * Has no layout of its own: onCreate wraps a plain-text send intent carrying the app name and a
 * store search address in a chooser titled with the app name, then finishes at once.
 */
package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Offers the app through the system's share sheet, then closes.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " market://search?q=exampledev&c=apps");
		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
		finish();
	}
}
