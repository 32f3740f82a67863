/*
 * Checks that SettingActivity stores each tap at once and that, when opened, it draws its buttons
 * from the stored values. Values go through OptionActivity's Load and Save under the same
 * Sensitivity and Speed keys that the other screens read.
 */
package com.torvonor.soundandlight;

import static com.torvonor.soundandlight.TestPhone.backgroundId;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private static String load(String key, Activity activity) {
		return new OptionActivity().Load(key, activity);
	}

	@Test
	public void eachTapIsSavedAtOnce() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// The defaults before any tap are Sensitivity "0", Speed "-1" and Flash "OFF".
		assertEquals("0", load("Sensitivity", activity));
		assertEquals("-1", load("Speed", activity));
		assertEquals("OFF", load("Flash", activity));

		// sensitivity2 saves "8", sensitivity3 saves "16", the mode button saves "100", and
		// sensitivity1 sets it back to "0".
		int[] sensitivity = {R.id.sensitivity2, R.id.sensitivity3, R.id.mode, R.id.sensitivity1};
		String[] saved = {"8", "16", "100", "0"};
		for (int i = 0; i < sensitivity.length; i++) {
			activity.findViewById(sensitivity[i]).performClick();
			assertEquals(saved[i], load("Sensitivity", activity));
		}
		// The flash button toggles Speed: from the default "-1" the first tap saves "100" and the
		// second saves "-1" again. speed1, speed2 and speed3 then save "1", "0" and "100", so the
		// flash tab and speed3 store the same value.
		int[] speed = {R.id.flash, R.id.flash, R.id.speed1, R.id.speed2, R.id.speed3};
		String[] speeds = {"100", "-1", "1", "0", "100"};
		for (int i = 0; i < speed.length; i++) {
			activity.findViewById(speed[i]).performClick();
			assertEquals(speeds[i], load("Speed", activity));
		}
	}

	@Test
	public void openingShowsTheSavedValues() {
		Context context = RuntimeEnvironment.getApplication();
		// The values are saved through the application context before the activity is built, so
		// the screen must read them during its own setup.
		new OptionActivity().Save("Sensitivity", "100", context);
		new OptionActivity().Save("Speed", "100", context);
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// Sensitivity "100" lights the always check and leaves button 1 off, and Speed "100" shows
		// the flash tab on; "8" and "-1" show the reverse, with button 2 lit.
		assertEquals(R.drawable.setting_always_check_on, backgroundId(activity.mMode_bt));
		assertEquals(R.drawable.setting_numer_button_01_off, backgroundId(activity.mSensitivity1_bt));
		assertEquals(R.drawable.setting_tab_on, backgroundId(activity.mFlash_bt));

		new OptionActivity().Save("Sensitivity", "8", context);
		new OptionActivity().Save("Speed", "-1", context);
		activity = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(R.drawable.setting_always_check_off, backgroundId(activity.mMode_bt));
		assertEquals(R.drawable.setting_numer_button_02_on, backgroundId(activity.mSensitivity2_bt));
		assertEquals(R.drawable.setting_tab_off, backgroundId(activity.mFlash_bt));
	}
}
