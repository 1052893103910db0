/*
 * Checks navigation between screens under Robolectric. It covers the guideline maps, the home
 * ViewPager of twelve tours and its paging dots, the information and donate WebView pages with
 * back handling, the getting-here tabs and directions, the image screen, and the screen name each
 * information path reports to the "Tracker" log. The shadow WebView keeps no history of its own,
 * so tests push entries before pressing back. Link taps are made by calling the page's
 * WebViewClient.shouldOverrideUrlLoading directly.
 */
package com.albenix.nsctours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Guideline, home pager, information pages, getting here, donate and image screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private static <T extends Activity> T start(Class<T> a_Class, Intent a_Intent) {
		return Robolectric.buildActivity(a_Class, a_Intent).setup().get();
	}

	@Test
	public void guidelineGoesFromLandMapToFloorMapToHome() {
		ActivityController<GuidlineActivity> c = Robolectric.buildActivity(GuidlineActivity.class).setup();
		GuidlineActivity a = c.get();
		ImageView image = a.findViewById(R.id.guidline_image_container);
		assertEquals(R.drawable.nsc_land_map, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		assertEquals(R.drawable.nsc_floor_map, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(a).getNextStartedActivity());
		image.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Resuming after a pause shows the land map again.
		c.pause().resume();
		assertEquals(R.drawable.nsc_land_map, shadowOf(image.getDrawable()).getCreatedFromResId());
		View menu = a.getSlidingMenu();
		assertEquals(View.GONE, menu.getVisibility());
		// The header button toggles the sliding menu between visible and gone.
		a.findViewById(R.id.action_bar_menu_button).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		a.findViewById(R.id.action_bar_menu_button).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void homePagerOpensTheTappedTour() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity a = c.get();
		ViewPager pager = a.findViewById(R.id.content_frame);
		// One page for each of the 12 tours.
		assertEquals(12, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		// The tag format belongs to the support FragmentPagerAdapter and includes the container id
		// and position. The idle lets the pager attach page 4's fragment.
		a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_frame + ":4").getView().performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TourHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("SelectedMansion", -1));

		// After recreation, the restored page fragment still opens tour 4.
		a = c.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_frame + ":4").getView().performClick();
		assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("SelectedMansion", -1));
	}

	@Test
	public void informationPageFollowsLinksAndWalksBack() {
		InformationActivity a = start(InformationActivity.class, new Intent().putExtra("DisplayInfo", "AboutUs.html"));
		WebView web = a.findViewById(R.id.information_container);
		assertEquals("file:///android_asset/AboutUs.html", shadowOf(web).getLastLoadedUrl());
		// Records the loaded page in the shadow history so that back has an entry to return to.
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		String support = a.getString(R.string.url_join_and_support);
		// The join-and-support address leaves the app. It is handed to a browser, and the WebView
		// keeps its current page.
		assertTrue(client.shouldOverrideUrlLoading(web, support));
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(support, browser.getDataString());
		assertEquals("file:///android_asset/AboutUs.html", shadowOf(web).getLastLoadedUrl());
		// A local asset link is also intercepted, but it loads in the same WebView and starts no
		// activity.
		assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/Events.html"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("file:///android_asset/Events.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		// Back is sent as a down and an up event. The first press goes back in history, and the
		// second, with no history left, closes the screen.
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(down);
		a.dispatchKeyEvent(up);
		assertEquals("file:///android_asset/AboutUs.html", web.getUrl());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(down);
		a.dispatchKeyEvent(up);
		assertTrue(a.isFinishing());
	}

	@Test
	public void informationPageLoadsAWebAddress() {
		// With DisplayWebInfo set, DisplayInfo is loaded as given instead of as an asset name.
		InformationActivity a = start(InformationActivity.class, new Intent().putExtra("DisplayInfo", "https://www.example.org/learn").putExtra("DisplayWebInfo", true));
		assertEquals("https://www.example.org/learn", shadowOf((WebView) a.findViewById(R.id.information_container)).getLastLoadedUrl());
	}

	@Test
	public void gettingHereSwitchesTabsAndStartsDirections() {
		GettingHereActivity a = start(GettingHereActivity.class, new Intent().putExtra("SelectedMansion", 2));
		TextView map = a.findViewById(R.id.getting_here_map_button), stores = a.findViewById(R.id.getting_here_store_button);
		String url = a.getString(R.string.mansion_map_direction_url);
		// The map tab is selected at start and shows the directions map.
		assertTrue(map.isSelected());
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.getting_here_map)).getLastLoadedUrl());
		a.findViewById(R.id.getting_here_direction_button).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent maps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The directions intent targets the selected tour's address in a maps query, wrapped in a
		// chooser.
		assertEquals("http://maps.google.com/maps?daddr=Gate 3, 1 Museum Way, Sampletown", maps.getDataString());
		stores.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(stores.isSelected());
		assertFalse(map.isSelected());
		ListView list = a.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
		// The stores tab lists 3 stores.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Museum Shop", ((TextView) list.getChildAt(0).findViewById(R.id.store_detail_title)).getText().toString());
		map.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map.isSelected());
		assertFalse(stores.isSelected());
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.getting_here_map)).getLastLoadedUrl());

		// Without a selected tour, the directions button starts nothing, but the tabs still
		// switch.
		GettingHereActivity plain = start(GettingHereActivity.class, new Intent());
		plain.findViewById(R.id.getting_here_direction_button).performClick();
		assertNull(shadowOf(plain).getNextStartedActivity());
		plain.findViewById(R.id.getting_here_store_button).performClick();
		assertTrue(plain.findViewById(R.id.getting_here_store_button).isSelected());
	}

	@Test
	public void donatePageKeepsLinksInsideAndGoesBack() {
		DonateActivity a = start(DonateActivity.class, new Intent());
		WebView web = a.findViewById(R.id.donate_today_webpage);
		String donate = a.getString(R.string.url_donate_today);
		assertEquals(donate, shadowOf(web).getLastLoadedUrl());
		// Links under the donate address stay in the WebView, because shouldOverrideUrlLoading
		// returns false.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, donate + "/card"));
		shadowOf(web).pushEntryToHistory(donate);
		shadowOf(web).pushEntryToHistory(donate + "/card");
		// Only the down event is sent here, and that alone moves back one page.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(donate, web.getUrl());
		assertFalse(a.isFinishing());
		// The on-screen back button closes the page whatever its history.
		a.findViewById(R.id.donate_navigation_back_button).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void imageScreenShowsItsImageAndGoesBack() {
		ImageActivity a = start(ImageActivity.class, new Intent().putExtra("DisplayImage", R.drawable.nsc_floor_map));
		// The image is set as the view's background, not as its drawable.
		assertEquals(R.drawable.nsc_floor_map, shadowOf(a.findViewById(R.id.image).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.donate_navigation_back_button).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void informationScreenTagFollowsThePath() {
		// The screen name comes from the path's first segment, so "Learn/Events.html" reports
		// LearnView. A bare file name gives its own name.
		String[][] cases = { { "Learn.html", "LearnView" }, { "Support.html", "SupportView" }, { "Events.html", "EventsView" },
				{ "AboutUs/Learn.html", "AboutUsView" }, { "Learn/Events.html", "LearnView" }, { "Support/Events.html", "SupportView" } };
		for (String[] c : cases) {
			start(InformationActivity.class, new Intent().putExtra("DisplayInfo", c[0]));
			List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
			// The newest hit is matched, and the name must end at a comma or brace so that a
			// longer name does not match.
			assertTrue(c[0], hits.get(hits.size() - 1).msg.matches(".*cd=" + c[1] + "[,}].*"));
		}
	}

	@Test
	public void homeDotsFollowThePager() {
		MainActivity a = start(MainActivity.class, new Intent());
		int[] dots = { R.id.view_page_first, R.id.view_page_second, R.id.view_page_third, R.id.view_page_fourth, R.id.view_page_fifth,
				R.id.view_page_sixth, R.id.view_page_seventh, R.id.view_page_eighth, R.id.view_page_ninth, R.id.view_page_tenth,
				R.id.view_page_eleventh, R.id.view_page_twelth };
		ViewPager pager = a.findViewById(R.id.content_frame);
		// Counting down from page 11 moves the selection on every step, and each step checks that
		// only the current dot is marked selected.
		for (int page = 11; page >= 0; page--) {
			pager.setCurrentItem(page);
			for (int i = 0; i < 12; i++) {
				assertEquals("page " + page + " dot " + i, i == page ? R.drawable.paging_dot_selected : R.drawable.paging_dot_unselected,
						shadowOf(a.findViewById(dots[i]).getBackground()).getCreatedFromResId());
			}
		}
	}
}
