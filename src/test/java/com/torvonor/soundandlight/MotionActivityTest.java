/*
 * Checks MotionActivity, whose motion view shows drawables named motion_img_SS_FF for set SS and
 * frame FF. A set button shows its set's frame 5, and a session picks frames 1 to 5 by level and
 * rests on frame 4 when it ends. a() shows set 5 frame 1 with an animation, and pause and stop
 * treat the camera as on the other screens.
 */
package com.torvonor.soundandlight;

import static com.torvonor.soundandlight.TestPhone.backgroundId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MotionActivityTest {

	/**
	 * getIdentifier returns 0 for a name with no drawable, so a missing frame makes the assert
	 * fail instead of throwing.
	 */
	private static int frame(MotionActivity activity, int set, int frame) {
		return activity.getResources().getIdentifier(String.format("motion_img_%02d_%02d", set, frame),
				"drawable", activity.getPackageName());
	}

	@Test
	public void eachSetButtonShowsItsRestingFrame() {
		MotionActivity activity = Robolectric.setupActivity(MotionActivity.class);
		for (int set = 5; set >= 1; set--) {
			int id = activity.getResources().getIdentifier("motion" + set, "id", activity.getPackageName());
			activity.findViewById(id).performClick();
			assertEquals("set " + set, frame(activity, set, 5), backgroundId(activity.mMotion_View));
		}
	}

	@Test
	public void sessionLevelPicksTheFrameAndBackRestsOnTheFourth() {
		TestPhone phone = new TestPhone();
		MotionActivity activity = Robolectric.setupActivity(MotionActivity.class);
		activity.findViewById(R.id.motion3).performClick();
		activity.findViewById(R.id.start).performClick();

		// Worked with set 3 and the default sensitivity: -10 shows frame 1, -20 frame 2, -30 frame
		// 3, -40 frame 4 and -100 frame 5, so louder blocks pick lower frame numbers.
		int[] levels = {-10, -20, -30, -40, -100};
		for (int i = 0; i < levels.length; i++) {
			phone.block(levels[i]);
			assertEquals("dB " + levels[i], frame(activity, 3, i + 1), backgroundId(activity.mMotion_View));
		}
		// "Always" (100) counts as Sensitivity 0 here.
		new OptionActivity().Save("Sensitivity", "100", activity);
		phone.block(-20);
		// This differs from the colour screen, where Sensitivity "100" gives full brightness at
		// any level; here -20 still shows frame 2.
		assertEquals(frame(activity, 3, 2), backgroundId(activity.mMotion_View));

		TestPhone.endSession(activity);
		// The last block gave frame 2, yet ending the session shows frame 4, so the resting frame
		// does not depend on the last level.
		assertEquals(frame(activity, 3, 4), backgroundId(activity.mMotion_View));
	}

	@Test
	public void aShowsTheFirstFrameOfSetFiveScaling() {
		MotionActivity activity = Robolectric.setupActivity(MotionActivity.class);
		activity.a();
		assertEquals(R.drawable.motion_img_05_01, backgroundId(activity.mMotion_View));
		// A non-null animation shows that a() starts one on the view as well as setting the frame.
		assertNotNull(activity.mMotion_View.getAnimation());
	}

	@Test
	public void pauseKeepsTheCameraAndStopReleasesIt() {
		new TestPhone();
		ActivityController<MotionActivity> controller = Robolectric.buildActivity(MotionActivity.class).setup();
		new OptionActivity().Save("Speed", "0", controller.get());
		controller.get().findViewById(R.id.start).performClick();
		TestPhone.pauseResumeAndStop(controller, controller.get().mFlash, controller.get().handler);
	}
}
