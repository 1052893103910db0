/*
 * Walks the app's screens for a person to look at: a stub tour server runs while Robolectric
 * builds the launcher activity, and each screen is shown and then polled for an activity it starts
 * by itself. The started intent names the next screen, which is built and shown in turn. The walk
 * ends when a screen starts nothing within the wait. show idles the looper, prints texts gathered
 * depth first by collectTexts from visible views only, and writes a PNG drawn from the decor view.
 */
package com.albenix.nsctours;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tourserver.TourServer;

/**
 * The start command (README): Robolectric as the host launches the manifest's launcher activity
 * with the launcher intent, lets time pass and follows every screen the app opens by itself. It
 * prints each screen's name and visible texts and saves a screenshot under target/screens/.
 * It asserts nothing; surefire runs it only when asked for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * How long each screen gets to start the next one; the last screen always costs this full wait
	 * before the walk ends.
	 */
	private static final long WAIT_FOR_NEXT_SCREEN_MS = 16000;

	@Test
	public void start() throws Exception {
		// Serves the stub tour directory on port 443; the finally block stops it even when
		// building a screen throws.
		TourServer server = TourServer.start(new File("stubs/tours"), 443);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			while (intent != null) {
				// The class comes from the intent's component name, so only explicit intents can
				// be followed.
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
				show(activity);
				intent = null;
				long deadline = System.currentTimeMillis() + WAIT_FOR_NEXT_SCREEN_MS;
				// Polls every 250 ms, idling the main looper each time so delayed work posted by
				// the screen gets to run and start its successor.
				while (intent == null && System.currentTimeMillis() < deadline) {
					Thread.sleep(250);
					shadowOf(Looper.getMainLooper()).idle();
					intent = shadowOf(activity).getNextStartedActivity();
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void show(Activity a_Activity) throws Exception {
		// Idling first lets pending layout and posted work finish before the texts and the picture
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		View root = a_Activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		String name = a_Activity.getClass().getSimpleName();
		System.out.println("Screen: " + name);
		for (String text : texts) {
			System.out.println("  " + text);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero width or
		// height, which a decor view that was never laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Files are named by simple class name, so a screen reached twice overwrites its earlier
		// picture.
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + file);
	}

	private static void collectTexts(View a_View, List<String> a_Texts) {
		// isShown is false when this view or any ancestor is not visible, so a whole hidden
		// subtree is skipped.
		if (!a_View.isShown()) {
			return;
		}
		if (a_View instanceof TextView && ((TextView) a_View).getText().length() > 0) {
			a_Texts.add(((TextView) a_View).getText().toString());
		}
		if (a_View instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) a_View;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), a_Texts);
			}
		}
	}
}
