/*
 * Drives the popup screens through Robolectric: each test has a launch helper start a screen from
 * a bare host activity, takes the intent the host recorded, builds that screen from it and clicks
 * its views. open builds and sets up a screen and, given a nonzero view id, clicks it and checks
 * the screen is finishing; text reads a TextView's label. Outcomes are read from the shadow's
 * result code and result intent. For the language list the result is handed back to the calling
 * screen with receiveResult, so that screen's own result handling runs as it would on a device.
 */
package com.albenix.nsctours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The generic popup, the download confirmation and the language list. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/**
	 * A bare Activity that serves only as the starter; its shadow queues every intent started from
	 * it, and getNextStartedActivity or getNextStartedActivityForResult pops the oldest one.
	 */
	private final Activity mHost = Robolectric.buildActivity(Activity.class).setup().get();

	/** Opens a_Intent's screen and returns it; with a_Id it clicks that view and checks the screen closed. */
	private static <T extends Activity> T open(Class<T> a_Class, Intent a_Intent, int a_Id) {
		// setup runs create, start and resume, so the layout is inflated before any findViewById
		// below.
		T screen = Robolectric.buildActivity(a_Class, a_Intent).setup().get();
		// Zero means no click, since generated view ids are nonzero; callers pass 0 when they
		// still need to inspect or click the open screen themselves.
		if (a_Id != 0) {
			screen.findViewById(a_Id).performClick();
			assertTrue(screen.isFinishing());
		}
		return screen;
	}

	private static String text(Activity a_Screen, int a_Id) {
		return ((TextView) a_Screen.findViewById(a_Id)).getText().toString();
	}

	@Test
	public void twoButtonPopupFormatsTitleAndEchoesExtras() {
		// The same launch runs twice on a fresh popup, once clicking the Cancel-side button and
		// once the OK-side one, so both result codes are covered.
		for (int button : new int[] {R.id.switch_off, R.id.switch_on}) {
			// Going by the checks below, 7 comes back as the request code, "Evolution" fills the
			// title format and returns as the text extra, and 4 returns as the int extra.
			PopupActivity.launchPopup(mHost, R.string.popup_delete_tour_tittle_text, true, R.string.popup_delete_tour_message_text,
					R.string.popup_button_ok, R.string.popup_cancel, true, "Evolution", 7, 4);
			// Because a request code was given, the launch is queued among the for-result starts,
			// not the plain ones.
			IntentForResult launch = shadowOf(mHost).getNextStartedActivityForResult();
			assertEquals(7, launch.requestCode);
			PopupActivity popup = open(PopupActivity.class, launch.intent, 0);
			assertEquals("Delete Evolution?", text(popup, R.id.popup_title));
			assertEquals("The tour's content will be removed from this device.", text(popup, R.id.popup_config_text));
			assertEquals("OK", text(popup, R.id.switch_on));
			assertEquals("Cancel", text(popup, R.id.switch_off));
			popup.findViewById(button).performClick();
			assertTrue(popup.isFinishing());
			Intent result = shadowOf(popup).getResultIntent();
			// switch_off carries the Cancel label and must give RESULT_CANCELED, with its intent
			// left unchecked; switch_on must give RESULT_OK with both extras echoed.
			if (button == R.id.switch_off) {
				assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
			} else {
				assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
				assertEquals("Evolution", result.getStringExtra(PopupActivity.INTENT_EXTRA_PARAMS_TEXT));
				assertEquals(4, result.getIntExtra(PopupActivity.INTENT_EXTRA_PARAMS_INT, -1));
			}
		}
	}

	@Test
	public void oneOrNoButtonRules() {
		// Each pair holds the two button label resources, and exactly one nonzero entry becomes
		// the single button's text: {0, ok} gives "OK", {cancel, 0} gives "Cancel", and {0, 0}
		// hides the one-button bar as well.
		int[][] cases = {{0, R.string.popup_button_ok}, {R.string.popup_cancel, 0}, {0, 0}};
		String[] labels = {"OK", "Cancel", null};
		for (int i = 0; i < cases.length; i++) {
			// This overload takes no request code, so the popup is expected as a plain start
			// carrying FLAG_ACTIVITY_NEW_TASK.
			PopupActivity.launchPopup(mHost, R.string.popup_download_tour_content_status_text, false, 0, cases[i][0], cases[i][1]);
			Intent launch = shadowOf(mHost).getNextStartedActivity();
			assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			PopupActivity popup = open(PopupActivity.class, launch, 0);
			assertEquals("Download failed", text(popup, R.id.popup_title));
			// With the false flag and message resource 0, the message view and the two-button bar
			// are both expected to be GONE.
			assertEquals(View.GONE, popup.findViewById(R.id.popup_config_text).getVisibility());
			assertEquals(View.GONE, popup.findViewById(R.id.two_button_bar).getVisibility());
			if (labels[i] == null) {
				assertEquals(View.GONE, popup.findViewById(R.id.one_button_bar).getVisibility());
			} else {
				assertEquals(labels[i], text(popup, R.id.popup_button));
				popup.findViewById(R.id.popup_button).performClick();
				assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
				// The single button finishes with RESULT_OK and sets no result intent.
				assertNull(shadowOf(popup).getResultIntent());
				assertTrue(popup.isFinishing());
			}
		}
	}

	@Test
	public void downloadConfirmationOpensTheDownloadList() {
		DownloadPopupActivity.launchPopup(mHost, 5);
		Intent launch = shadowOf(mHost).getNextStartedActivity();
		// The same launch intent builds two fresh confirmations: the negative button must close
		// without starting anything.
		assertNull(shadowOf(open(DownloadPopupActivity.class, launch, R.id.download_dialog_negative_button)).getNextStartedActivity());
		// The positive button must start the download list as a new task.
		Intent list = shadowOf(open(DownloadPopupActivity.class, launch, R.id.download_dialog_postive_button)).getNextStartedActivity();
		assertEquals(DownloadToursPopupActivity.class.getName(), list.getComponent().getClassName());
		assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void selectLanguageSetsTheLabelUnlessCancelled() {
		// The download list is opened directly from an explicit intent rather than through the
		// confirmation.
		DownloadToursPopupActivity downloads = open(DownloadToursPopupActivity.class,
				new Intent(mHost, DownloadToursPopupActivity.class), 0);
		// Pick 1 taps the second language row; -1 stands for cancelling. The cancel pass runs
		// after the label already reads "French", so it checks that a cancelled result leaves the
		// label unchanged.
		for (int pick : new int[] {1, -1}) {
			downloads.findViewById(R.id.text_language).performClick();
			IntentForResult launch = shadowOf(downloads).getNextStartedActivityForResult();
			assertEquals(DownloadToursPopupActivity.SELECT_LANGUAGE_REQUEST_CODE, launch.requestCode);
			SelectLanguagePopupActivity languages = open(SelectLanguagePopupActivity.class, launch.intent,
					pick < 0 ? R.id.select_language_cancel : 0);
			if (pick >= 0) {
				ListView list = (ListView) languages.findViewById(R.id.language_list);
				// Idling the main looper lets the ListView lay out its rows, so getChildAt returns
				// a real row view.
				shadowOf(Looper.getMainLooper()).idle();
				View item = list.getChildAt(pick);
				assertEquals("French", ((TextView) item).getText().toString());
				list.performItemClick(item, pick, list.getItemIdAtPosition(pick));
				assertTrue(languages.isFinishing());
			}
			// receiveResult delivers the list's result code and intent to the download screen's
			// onActivityResult, whether the outcome was a pick or a cancel.
			shadowOf(downloads).receiveResult(launch.intent, shadowOf(languages).getResultCode(),
					shadowOf(languages).getResultIntent());
			assertEquals("French", text(downloads, R.id.text_language));
		}
	}
}
