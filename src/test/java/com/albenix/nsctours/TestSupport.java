package com.albenix.nsctours;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that several tests share: the application, waiting for the app's own background
 * work, and the media files Robolectric's MediaPlayer is to play.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static AudioTourApplication app() {
		return (AudioTourApplication) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper, giving background threads real time, until the condition holds. */
	public static void waitFor(BooleanSupplier a_Condition, long a_TimeoutMs) {
		long deadline = System.currentTimeMillis() + a_TimeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (a_Condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The embedded Reception tour, once the app's launch copy has put it on storage. */
	public static TMansion reception() {
		waitFor(() -> app().getMansion(0).getRoomList() != null && !app().getMansion(0).getRoomList().isEmpty(), 15000);
		return app().getMansion(0);
	}

	/** Every media file plays as a one-second track in Robolectric's MediaPlayer. */
	public static void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(a_Source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
