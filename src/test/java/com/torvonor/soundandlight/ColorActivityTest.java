/*
 * Drives ColorActivity under Robolectric with TestPhone, which feeds the microphone one block of a
 * chosen level per block() call and waits for the message that block sends to the main thread.
 * Settings are written through OptionActivity.Save before or during a session. Each test that
 * starts a session closes it with TestPhone.endSession, so the delayed brightness message runs
 * here and not in a later test. The tests cover swatch colours, brightness steps, torch timing,
 * back and pause handling, and which tabs finish the screen.
 */
package com.torvonor.soundandlight;

import static com.torvonor.soundandlight.TestPhone.back;
import static com.torvonor.soundandlight.TestPhone.backgroundId;
import static com.torvonor.soundandlight.TestPhone.brightness;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {

	/**
	 * Works only for views whose background is a plain ColorDrawable; any other drawable fails the
	 * cast with a ClassCastException.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void launcherShowsTheColorScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so this checks that
		// ColorActivity is the screen the app opens with, then builds it from that same intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ColorActivity.class.getName(), launch.getComponent().getClassName());

		ColorActivity activity = Robolectric.buildActivity(ColorActivity.class, launch).setup().get();
		// The starting state is the first swatch colour, the highlighted colour tab, and the menu
		// areas and ad view all shown.
		assertEquals(Color.parseColor("#f60403"), color(activity.findViewById(R.id.color_view)));
		assertEquals(R.drawable.menu_button_01_on, backgroundId(activity.findViewById(R.id.color)));
		for (int id : new int[] {R.id.top, R.id.layout_color, R.id.middle, R.id.adView}) {
			assertTrue(activity.findViewById(id).isShown());
		}
	}

	@Test
	public void eachSwatchSetsItsColour() {
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		String[] colours = {"#f60403", "#ff6e03", "#fdfe03", "#05fc09", "#01fdfe", "#1b1cff", "#670898",
				"#fe0198", "#ffffff", "#afe52c", "#009bf8", "#fdb301", "#fd6689", "#d401fa"};
		// Going from color14 down to color1 makes every click change the colour, because
		// neighbouring colours differ and the start colour is color1's. A swatch that did nothing
		// would therefore fail, even color1, whose click follows color2.
		for (int i = colours.length - 1; i >= 0; i--) {
			// Swatch ids are found by name, so color1 to color14 map to colours[0] to colours[13].
			int id = activity.getResources().getIdentifier("color" + (i + 1), "id", activity.getPackageName());
			activity.findViewById(id).performClick();
			assertEquals(colours[i], Color.parseColor(colours[i]), color(activity.mColor_View));
		}
	}

	@Test
	public void sessionBrightnessFollowsTheLevelLessTheSensitivity() {
		// TestPhone is made before the activity so that its microphone source is in place for the
		// recorder the session opens.
		TestPhone phone = new TestPhone();
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		// Start hides the top bar, the colour row and the middle area and opens a camera that
		// stays unreleased while the session runs.
		activity.findViewById(R.id.start).performClick();
		assertEquals(View.GONE, activity.mTop.getVisibility());
		assertEquals(View.GONE, activity.mLayout_Color.getVisibility());
		assertEquals(View.GONE, activity.mMiddle.getVisibility());
		assertFalse(shadowOf(activity.mFlash.camera).isReleased());

		// With the default Sensitivity "0", these pairs fix the step edges exactly (the delta is
		// 0): -14 still gives full brightness, -15 drops to 0.75, -30 gives 0.5, -40 gives 0.25,
		// and silence at -100 gives 0.
		int[] levels = {-14, -15, -30, -40, -100};
		float[] expected = {1f, 0.75f, 0.5f, 0.25f, 0f};
		for (int i = 0; i < levels.length; i++) {
			phone.block(levels[i]);
			assertEquals("dB " + levels[i], expected[i], brightness(activity), 0f);
		}
		// 8 lowers the first threshold to 7, so -10 is no longer loud enough for full brightness.
		new OptionActivity().Save("Sensitivity", "8", activity);
		phone.block(-10);
		assertEquals(0.75f, brightness(activity), 0f);
		// With Sensitivity "100", even a silent block at -100 gives full brightness.
		new OptionActivity().Save("Sensitivity", "100", activity);
		phone.block(-100);
		assertEquals(1f, brightness(activity), 0f);
		TestPhone.endSession(activity);
	}

	/**
	 * Starts a session by tapping the colour view, forces the torch off so the first entry shows
	 * what the first block did, then records on or off after each block at -20 dB. Each call makes
	 * its own TestPhone and activity and ends its session, so calls share no state.
	 */
	private List<String> torchAfterEachBlock(String speed, int blocks) {
		TestPhone phone = new TestPhone();
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		new OptionActivity().Save("Speed", speed, activity);
		activity.findViewById(R.id.color_view).performClick();
		Camera camera = activity.mFlash.camera;
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);

		List<String> modes = new ArrayList<>();
		for (int i = 0; i < blocks; i++) {
			phone.block(-20);
			modes.add(camera.getParameters().getFlashMode().equals("torch") ? "on" : "off");
		}
		TestPhone.endSession(activity);
		return modes;
	}

	@Test
	public void torchTogglesWhenTheCountReachesTheSavedSpeed() {
		// Speed "-1" never lights the torch, "0" toggles it on every block, and "1" toggles it on
		// every second block.
		assertEquals(Arrays.asList("off", "off", "off"), torchAfterEachBlock("-1", 3));
		assertEquals(Arrays.asList("on", "off", "on"), torchAfterEachBlock("0", 3));
		assertEquals(Arrays.asList("on", "on", "off", "off", "on"), torchAfterEachBlock("1", 5));
		// 103 blocks run past a count of 100, so a toggle at that count would show up as off.
		List<String> lit = torchAfterEachBlock("100", 103);
		assertFalse(lit.contains("off"));

		// A camera with no flash unit has no flash mode: the session goes on without the torch.
		TestPhone phone = new TestPhone();
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		new OptionActivity().Save("Speed", "0", activity);
		activity.findViewById(R.id.start).performClick();
		activity.mFlash.camera.getParameters().remove("flash-mode");
		phone.block(-40);
		// Even with no flash mode on the camera, the -40 block still reaches the 0.25 brightness
		// step.
		assertEquals(0.25f, brightness(activity), 0f);
		TestPhone.endSession(activity);
	}

	@Test
	public void backEndsTheSessionAndRestoresFullBrightness() {
		TestPhone phone = new TestPhone();
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		activity.findViewById(R.id.start).performClick();
		phone.block(-40);
		Camera camera = activity.mFlash.camera;

		// Back releases the camera and shows the menu areas at once. Brightness stays at the last
		// block's 0.25 until runNextMessage runs the message from the reader's side, which sets it
		// back to 1.
		back(activity);
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(activity.mTop.isShown());
		assertTrue(activity.mLayout_Color.isShown());
		assertTrue(activity.mMiddle.isShown());
		assertEquals(0.25f, brightness(activity), 0f);
		TestPhone.runNextMessage();
		assertEquals(1f, brightness(activity), 0f);
	}

	@Test
	public void backOnTheMenuAsksBeforeQuitting() {
		ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
		back(activity);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to quit the app ?",
				((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.findViewById(R.id.left).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		back(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsTheSessionAndResumeStartsItAgain() {
		TestPhone phone = new TestPhone();
		ActivityController<ColorActivity> controller = Robolectric.buildActivity(ColorActivity.class).setup();
		ColorActivity activity = controller.get();
		new OptionActivity().Save("Speed", "0", activity);
		activity.findViewById(R.id.start).performClick();
		phone.block(-40);

		// Needs Speed "0" saved above so that every message toggles the torch. It returns the
		// camera that the stop released, and leaves brightness at full.
		Camera camera = TestPhone.pauseResumeAndStop(controller, activity.mFlash, activity.handler);
		assertEquals(1f, brightness(activity), 0f);
		// Restart and resume open a new camera rather than reusing the released one, and the
		// session keeps going: the next -40 block gives 0.25 again.
		controller.restart().resume();
		assertNotSame(camera, activity.mFlash.camera);
		assertFalse(shadowOf(activity.mFlash.camera).isReleased());
		phone.block(-40);
		assertEquals(0.25f, brightness(activity), 0f);
		TestPhone.endSession(activity);
	}

	@Test
	public void tabsReplaceTheScreenAndSettingOpensOnTop() {
		int[] tabs = {R.id.image, R.id.motion, R.id.setting};
		Class<?>[] screens = {ImageActivity.class, MotionActivity.class, SettingActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			ColorActivity activity = Robolectric.setupActivity(ColorActivity.class);
			activity.findViewById(tabs[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The image and motion tabs finish the colour screen as they open their own; the
			// setting tab opens on top and leaves it running.
			assertEquals(tabs[i] != R.id.setting, activity.isFinishing());
		}
	}
}
