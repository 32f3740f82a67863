/*
 * Checks ImageActivity. Each thumbnail puts its matching full image on the image view. A session
 * started by tapping the image view hides the thumbnail row and steps brightness by level. Pause,
 * resume and stop treat the camera as TestPhone.pauseResumeAndStop requires.
 */
package com.torvonor.soundandlight;

import static com.torvonor.soundandlight.TestPhone.backgroundId;
import static com.torvonor.soundandlight.TestPhone.brightness;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

	@Test
	public void eachThumbnailSetsItsFullImage() {
		ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
		for (int i = 10; i >= 1; i--) {
			int id = activity.getResources().getIdentifier("img" + i, "id", activity.getPackageName());
			activity.findViewById(id).performClick();
			// The %02d format pads the number, so img3 maps to img_full_03 and img10 to
			// img_full_10.
			int full = activity.getResources().getIdentifier(String.format("img_full_%02d", i), "drawable",
					activity.getPackageName());
			assertEquals("img" + i, full, backgroundId(activity.mImage_View));
		}
	}

	@Test
	public void sessionBrightnessFollowsTheImageThresholds() {
		TestPhone phone = new TestPhone();
		ImageActivity activity = Robolectric.setupActivity(ImageActivity.class);
		activity.findViewById(R.id.image_view).performClick();
		assertEquals(View.GONE, activity.mLayout_Image.getVisibility());

		// These thresholds are lower than the colour screen's: -22 still gives full brightness
		// where that screen would give 0.75, and -60 already gives 0.
		int[] levels = {-22, -30, -40, -48, -60};
		float[] expected = {1f, 0.75f, 0.5f, 0.25f, 0f};
		for (int i = 0; i < levels.length; i++) {
			phone.block(levels[i]);
			assertEquals("dB " + levels[i], expected[i], brightness(activity), 0f);
		}
		TestPhone.endSession(activity);
	}

	@Test
	public void pauseKeepsTheCameraAndStopReleasesIt() {
		// The object is not kept, but building it installs the microphone source that the
		// session's recorder reads from.
		new TestPhone();
		ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class).setup();
		new OptionActivity().Save("Speed", "0", controller.get());
		controller.get().findViewById(R.id.start).performClick();
		TestPhone.pauseResumeAndStop(controller, controller.get().mFlash, controller.get().handler);
	}
}
