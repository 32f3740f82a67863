package com.torvonor.soundandlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's parts that the tests work: a microphone whose recorders read one block of a known
 * level each time block() lets one through, the back key and what the screen shows.
 */
class TestPhone {

	private final Semaphore blocks = new Semaphore(0);
	private volatile short amplitude;

	TestPhone() {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					while (!blocks.tryAcquire(10, TimeUnit.MILLISECONDS)) {
						if (record.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
							return 0;
						}
					}
				} catch (InterruptedException e) {
					return 0;
				}
				Arrays.fill(data, offset, offset + size, amplitude);
				return size;
			}
		});
	}

	/** Records one block at dB against full scale (-100 is silence) and runs the message it gives. */
	void block(int dB) {
		amplitude = (short) Math.round(32768 * Math.pow(10, dB / 20.0));
		shadowOf(Looper.getMainLooper()).idle();
		blocks.release();
		awaitMessage();
	}

	/** Runs what the main thread has now, then the next message that another thread sends it. */
	static void runNextMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		awaitMessage();
	}

	private static void awaitMessage() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 5000;
		while (main.isIdle()) {
			assertTrue("no message reached the main thread", System.currentTimeMillis() < end);
			Thread.yield();
		}
		main.idle();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Back ends the session; then the message that restores the light is run here, so that it
	 * can't reach the next test's main thread.
	 */
	static void endSession(Activity activity) {
		back(activity);
		runNextMessage();
	}

	/**
	 * Takes a running session whose saved Speed is "0" (the torch toggles at every message) through
	 * a pause and resume without a stop, which keeps the camera held, then through a pause and
	 * stop. A message 4 (full light) that comes in only after the stop must leave the released
	 * camera alone. Returns that camera.
	 */
	static Camera pauseResumeAndStop(ActivityController<? extends Activity> controller, Flash flash,
			Handler handler) {
		Camera camera = flash.camera;
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		controller.pause();
		runNextMessage();
		controller.resume();
		assertSame(camera, flash.camera);
		assertFalse(shadowOf(camera).isReleased());

		controller.pause();
		runNextMessage();
		String mode = camera.getParameters().getFlashMode();
		controller.stop();
		assertTrue(shadowOf(camera).isReleased());
		handler.sendEmptyMessage(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mode, camera.getParameters().getFlashMode());
		return camera;
	}

	static float brightness(Activity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	static int backgroundId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
