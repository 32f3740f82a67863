/*
 * Checks the top-bar buttons that all four screens share: the store button opens a VIEW intent to
 * a store search address, and share starts ShareActivity. It also checks that ShareActivity hands
 * a plain-text send intent to the system chooser and then finishes.
 */
package com.torvonor.soundandlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

	@Test
	public void storeAndShareWorkOnAllFourScreens() {
		for (Class<? extends Activity> screen : java.util.Arrays.asList(ColorActivity.class, ImageActivity.class,
				MotionActivity.class, SettingActivity.class)) {
			Activity activity = Robolectric.setupActivity(screen);
			activity.findViewById(R.id.playstor).performClick();
			// Each getNextStartedActivity call takes the oldest queued intent, so the store intent
			// is read before the share click adds its own.
			Intent store = shadowOf(activity).getNextStartedActivity();
			// The screen's simple name is the assert message, so a failure names the screen it
			// happened on.
			assertEquals(screen.getSimpleName(), Intent.ACTION_VIEW, store.getAction());
			assertTrue(store.getDataString(), store.getDataString().startsWith("market://search?q="));

			activity.findViewById(R.id.share).performClick();
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		}
	}

	@Test
	public void shareOffersTheAppThroughTheShareSheet() {
		Activity activity = Robolectric.setupActivity(ShareActivity.class);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in its EXTRA_INTENT extra, which is where the
		// action, type and text are checked.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://search?q=exampledev&c=apps"));
		assertTrue(activity.isFinishing());
	}
}
