/*
 * Exercises the sliding side menu on BaseActivity screens: what each entry starts, which hosts
 * close, the entry labels in menu order, and the menu's picture and donate links. tap() builds a
 * host, opens the menu with the header button and clicks an entry by position. The h800dp
 * qualifier sets a tall screen, and the tests reach rows through getChildAt, which returns only
 * rows that have been laid out.
 */
package com.albenix.nsctours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The side menu (MainMenuFragment) on BaseActivity screens, and the header's donate text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MenuTest {

	/** Opens the menu with the header button and taps entry a_Position; returns the host. */
	private static BaseActivity tap(Class<? extends BaseActivity> a_Host, int a_Position) {
		// A new host for each call, so each entry is checked on a fresh screen.
		BaseActivity a = Robolectric.buildActivity(a_Host).setup().get();
		a.findViewById(R.id.action_bar_menu_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = a.findViewById(android.R.id.list);
		// A negative position only opens the menu, leaving its links for the caller to click.
		if (a_Position >= 0) {
			// The menu position also serves as the row's id, so the MENU_ORDER constants select
			// the entries.
			list.performItemClick(list.getChildAt(a_Position), a_Position, a_Position);
			// Any entry click hides the menu again.
			assertEquals(View.GONE, a.getSlidingMenu().getVisibility());
		}
		return a;
	}

	@Test
	public void entriesStartTheirScreens() {
		int[] pages = { AppConfig.MENU_ORDER_ABOUT_US, AppConfig.MENU_ORDER_GETTING_HERE, AppConfig.MENU_ORDER_EVENTS,
				AppConfig.MENU_ORDER_ACTIVITIES, AppConfig.MENU_ORDER_ORG_CHART, AppConfig.MENU_ORDER_GALLARIES };
		String[] files = { "AboutUs.html", "Directions.html", "Events.html", "Activities.html", "OrganizationChart.html", "Gallaries.html" };
		// Matches pages and files by index. Getting Here and Galleries keep the host open, while
		// the other pages close it.
		boolean[] finishes = { true, false, true, true, true, false };
		for (int i = 0; i < pages.length; i++) {
			BaseActivity a = tap(MainActivity.class, pages[i]);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(files[i], next.getStringExtra("DisplayInfo"));
			assertEquals(files[i], finishes[i], a.isFinishing());
		}
		BaseActivity a = tap(MainActivity.class, AppConfig.MENU_ORDER_SELECT_TOUR);
		// Select Tour from the home screen just closes it, but from the guideline it leaves the
		// screen open.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		a = tap(GuidlineActivity.class, AppConfig.MENU_ORDER_SELECT_TOUR);
		assertFalse(a.isFinishing());
		a = tap(MainActivity.class, AppConfig.MENU_ORDER_DOWNLOAD_TOUR);
		assertEquals(DownloadToursPopupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a = tap(MainActivity.class, AppConfig.MENU_ORDER_APP_FEEDBACK);
		// Feedback and Share start a chooser, so the real intent is read from EXTRA_INTENT.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + a.getString(R.string.app_feedback_mail_to), mail.getDataString());
		a = tap(MainActivity.class, AppConfig.MENU_ORDER_SHARE);
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared stream points to a file that exists.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
	}

	@Test
	public void bottomPictureAndDonateTextOpenTheirAddresses() {
		BaseActivity a = tap(InformationActivity.class, -1);
		a.findViewById(R.id.menu_bottom_image).performClick();
		assertEquals(a.getString(R.string.main_menu_developer_web_url), shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.donate_now).performClick();
		Intent donate = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertEquals(a.getString(R.string.url_donate_today), donate.getDataString());
	}

	@Test
	public void entriesFollowMenuOrder() {
		ExpandableListView list = tap(MainActivity.class, -1).findViewById(android.R.id.list);
		// Labels are placed at their MENU_ORDER index, so a change in the order constants moves
		// the expected label too.
		String[] labels = new String[10];
		labels[AppConfig.MENU_ORDER_SELECT_TOUR] = "Select Tour";
		labels[AppConfig.MENU_ORDER_DOWNLOAD_TOUR] = "Download Tours";
		labels[AppConfig.MENU_ORDER_ABOUT_US] = "About Us";
		labels[AppConfig.MENU_ORDER_GETTING_HERE] = "Getting Here";
		labels[AppConfig.MENU_ORDER_APP_FEEDBACK] = "App Feedback";
		labels[AppConfig.MENU_ORDER_SHARE] = "Share";
		labels[AppConfig.MENU_ORDER_EVENTS] = "Events";
		labels[AppConfig.MENU_ORDER_ACTIVITIES] = "Activities";
		labels[AppConfig.MENU_ORDER_ORG_CHART] = "Organisation Chart";
		labels[AppConfig.MENU_ORDER_GALLARIES] = "Galleries";
		// Exactly ten groups, which matches the ten labels checked below.
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.menu_item_label)).getText().toString());
		}
	}
}
