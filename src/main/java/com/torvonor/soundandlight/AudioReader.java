package com.torvonor.soundandlight;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone (mono, 16-bit PCM) on a thread of its own and hands the level of each block
 * to the Listener in whole decibels against full scale: 0 at full scale, negative below.
 */
public class AudioReader {

	public interface Listener {
		void onReadComplete(int dB);

		void onReadError(int error);
	}

	private volatile boolean running = false;
	private AudioRecord audioRecord;
	private Thread readerThread;

	public void startReader(int rate, final int block, final Listener listener) {
		int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, block * 2));
		audioRecord = record;
		record.startRecording();
		running = true;
		readerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				short[] buffer = new short[block];
				while (running) {
					int read = record.read(buffer, 0, block);
					if (!running) {
						break;
					}
					if (read < 0) {
						listener.onReadError(read);
						break;
					}
					listener.onReadComplete(level(buffer, read));
				}
			}
		});
		readerThread.start();
	}

	/**
	 * Ends the reading thread and releases the recorder. Returns whether a reader was running.
	 */
	public boolean stopReader() {
		if (!running) {
			return false;
		}
		running = false;
		// Stopping the recorder also ends a read that is waiting for samples.
		audioRecord.stop();
		try {
			readerThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		audioRecord.release();
		return true;
	}

	/** Silence counts as an amplitude of 1, about -90 dB, so the level stays finite. */
	private static int level(short[] buffer, int count) {
		double sum = 0;
		for (int i = 0; i < count; i++) {
			sum += buffer[i] * buffer[i];
		}
		double rms = Math.sqrt(sum / Math.max(count, 1));
		return (int) Math.round(20 * Math.log10(Math.max(rms, 1) / 32768));
	}
}
