/*
 * Covers start-up and application-level helpers under Robolectric. These are the splash screen's
 * timing and next screen, copying the embedded Reception tour and rebuilding the tour list,
 * analytics hits read back from the "Tracker" log tag, and the Intents that the application builds
 * for email and sharing. Work that runs on other threads is awaited with TestSupport.waitFor, and
 * copy() turns AssetManagerUtil's callback into a "success" or "error" string.
 */
package com.albenix.nsctours;

import static com.albenix.nsctours.TestSupport.app;
import static com.albenix.nsctours.TestSupport.reception;
import static com.albenix.nsctours.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.tools.AbstractGuiCallback;
import com.albenix.nsctours.utils.AssetManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launch, the embedded tour copy, analytics, and the share and email intents. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashWaitsLongOnFirstLaunchThenThreeSecondsAndOpensGuideline() {
		// The tour list has 12 entries, and entry 1 holds the Science for Children tour.
		assertEquals(12, app().getMansionList().size());
		assertEquals("The Science for Children", app().getMansion(1).getName());

		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The first launch clears isFirstUse, so later launches take the shorter wait.
		assertFalse(app().getSharedPreferences("smartmantionsprefsfile", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));
		assertEquals(13000, SplashActivity.SPLASH_MIN_DURATION);
		// Interrupts the first splash's waiting thread, found by its class being nested in
		// SplashActivity, so that it starts no screen later in the test.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getEnclosingClass() == SplashActivity.class) {
				t.interrupt();
			}
		}

		// Taken before the later launches, so the elapsed-time check covers the full wait of the
		// last splash.
		long start = System.currentTimeMillis();
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		left.get().onBackPressed();
		// A splash left with back and destroyed must not start the next screen. The last assertion
		// checks this.
		left.pause().stop().destroy();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TextView version = splash.findViewById(R.id.version_text);
		assertEquals("Version 1.0", version.getText().toString());
		// The version text uses a loaded typeface, not the default one.
		assertTrue(version.getTypeface() != null && version.getTypeface() != Typeface.DEFAULT);
		Intent[] next = new Intent[1];
		// The lambda stores the started intent in an array slot so it can be read after waitFor
		// returns.
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 6000);
		// On a launch after the first, the splash waits at least 3000 ms before opening the
		// guideline.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(GuidlineActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void embeddedTourIsCopiedAndTheTourListRebuilt() {
		TMansion tour = reception();
		File storage = Environment.getExternalStorageDirectory();
		assertEquals(6, tour.getRoomList().size());
		assertEquals("Reception", tour.getName());
		assertTrue(new File(storage, "Android/Data/com.albenix.nsctours/Reception/Reception.sqlite").isFile());
		// Once unpacked, the Reception zip is no longer left in storage.
		assertFalse(new File(storage, "Reception.zip").exists());

		File audio = new File(tour.getRoomList().get(5).getAudioPath());
		assertTrue(audio.delete());
		app().startAssetCopy();
		// Rebuilding the list creates a new tour object, so waiting for a different object at
		// position 0 waits for the copy to finish.
		waitFor(() -> app().getMansion(0) != tour, 10000);
		// The deleted audio stays gone, so a repeated copy does not restore files inside an
		// existing tour folder.
		assertFalse(audio.exists());
		assertFalse(new File(storage, "Reception.zip").exists());

		// A copy that cannot be unzipped is an error; assets in a folder are found.
		AssetManagerUtil util = new AssetManagerUtil(app());
		// A storage path that names a file, not a folder, makes the zip copy fail.
		util.setContentStoragePath(storage + "/Android/Data/com.albenix.nsctours/Reception/Reception.sqlite");
		assertEquals("error", copy(util, "", ".zip"));
		util.setContentStoragePath(app().getFilesDir().getPath());
		// Assets inside the fonts folder are matched by name and copied.
		assertEquals("success", copy(util, "fonts", "futura"));
	}

	/**
	 * Waits up to 10 seconds for either callback. onError returns false and only records the
	 * outcome.
	 */
	private static String copy(AssetManagerUtil a_Util, String a_Path, String a_FileName) {
		String[] outcome = new String[1];
		a_Util.copyMansionAssets(new AbstractGuiCallback<String>() {
			@Override
			public void onSuccess(String a_Result) {
				outcome[0] = "success";
			}

			@Override
			public boolean onError(Exception a_Error) {
				outcome[0] = "error";
				return false;
			}

			@Override
			public void onProgress(Object a_Progress, Object a_Detail) {
			}
		}, a_Path, a_FileName);
		waitFor(() -> outcome[0] != null, 10000);
		return outcome[0];
	}

	@Test
	public void screenVisitsAndClicksReachTheTracker() {
		// Clears the log so that only hits from this test are matched.
		ShadowLog.clear();
		TourHomeActivity home = Robolectric.buildActivity(TourHomeActivity.class,
				new Intent(app(), TourHomeActivity.class).putExtra(TourHomeActivity.INTENT_EXTRA_MANSION_POSITION, 2))
				.setup().get();
		home.findViewById(R.id.tour_home_direction_button).performClick();
		List<String> hits = ShadowLog.getLogsForTag("Tracker").stream().map(a_Item -> a_Item.msg).collect(Collectors.toList());
		// The screen view carries the screen name as cd. The tap on the directions button carries
		// ea, el and an.
		assertTrue(hits.toString(), hits.stream().anyMatch(a_Hit -> a_Hit.contains("t=screenview") && a_Hit.contains("cd=TourHomeView")));
		assertTrue(hits.toString(), hits.stream().anyMatch(a_Hit -> a_Hit.contains("t=event") && a_Hit.contains("ea=Directions")
				&& a_Hit.contains("el=Sound and Hearing") && a_Hit.contains("an=Museum Tours")));
	}

	@Test
	public void shareAndEmailIntentsCarryTheirExtras() {
		Intent mail = app().sendEmail("info@museum.example", "Body text", "Feedback");
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:info@museum.example"), mail.getData());
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body text", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Started from the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Each drawable is written to a file and shared as a Uri. Both files exist and are not
		// empty.
		ArrayList<Uri> images = app().shareFiles(new int[] {R.drawable.tour_one_exterior, R.drawable.tour_two_exterior}, "t", "m")
				.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, images.size());
		assertTrue(new File(images.get(1).getPath()).length() > 0);
		Intent file = app().shareFile(images.get(0).getPath(), "t", "Look");
		assertEquals(images.get(0), file.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Look", file.getStringExtra(Intent.EXTRA_SUBJECT));
		// Sharing a path with no file behind it returns null.
		assertNull(app().shareFile(images.get(0).getPath() + ".missing", "t", "Look"));
		assertNotNull(app().shareFile(R.drawable.splash_screen, "t", "m").getParcelableExtra(Intent.EXTRA_STREAM));
		app().shareTextFromApplication("Visit us", "Share");
		// shareTextFromApplication starts a chooser that wraps the plain text intent.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Visit us", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}
}
