/*
 * Starts ShareActivity from the Context passed in, so callers can use a plain new instance.
 */
package com.torvonor.soundandlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TopActivity extends Activity{
	
	public void Share(Context context) {
		Intent intent = new Intent(context, ShareActivity.class);
		context.startActivity(intent);
	}

}
