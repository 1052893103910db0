/*
 * Drives the tour screens with the Reception tour ready: each test builds an activity with a
 * "SelectedMansion" extra, clicks views through click, and checks the views, the intents the
 * screen starts and AudioManager's per-room services. click idles the main looper after the click,
 * then pops the next intent the screen started, or null. A screen reached from another is built
 * from the intent click returned, and its result goes back with receiveResult, so the caller's
 * result handling runs. registerMedia makes every media file a one-second track, which the
 * playback and seek checks depend on.
 */
package com.albenix.nsctours;

import static com.albenix.nsctours.TestSupport.app;
import static com.albenix.nsctours.TestSupport.reception;
import static com.albenix.nsctours.TestSupport.registerMedia;
import static com.albenix.nsctours.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albenix.nsctours.data.TStoreDetails;
import com.albenix.nsctours.musicplayer.AudioManager;
import com.albenix.nsctours.musicplayer.MusicPlayerListener.State;
import com.albenix.nsctours.tools.StoreListAdapter;
import com.albenix.nsctours.tools.SubstopsListAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tour home, tour, substops, floor map and transcript popup. */
@RunWith(RobolectricTestRunner.class)
public class TourScreensTest {

	/** Clicks the view with the id (inside a_Parent, else on the screen) and returns what the screen started. */
	private static Intent click(Activity a_Activity, View a_Parent, int a_Id) {
		(a_Parent != null ? a_Parent : a_Activity.getWindow().getDecorView()).findViewById(a_Id).performClick();
		// Idling runs the work the click posted to the main thread before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Pops one queued intent, so each call sees only its own click's start as long as earlier
		// starts were consumed; gives null when nothing started.
		return shadowOf(a_Activity).getNextStartedActivity();
	}

	@Test
	public void tourHomeShowsToursArrowsDirectionsShareAndStores() {
		reception();
		TourHomeActivity home = Robolectric.buildActivity(TourHomeActivity.class, new Intent().putExtra("SelectedMansion", 0)).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.fragment_container);
		// The pager may hold a neighbouring page too; the one whose left edge equals the scroll
		// position is the page on screen.
		View page = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
		assertEquals("Welcome to the Reception tour. Walk from room to room and listen to each stop.",
				((TextView) page.findViewById(R.id.tour_introduction_text)).getText().toString());
		assertEquals(R.drawable.tour_one_interior,
				shadowOf(((ImageView) page.findViewById(R.id.tour_interior_media_view)).getDrawable()).getCreatedFromResId());
		View previous = home.findViewById(R.id.previous_mansion);
		// The previous arrow is hidden on the first tour, shown after moving to index 1, and
		// hidden again on the way back.
		assertEquals(View.GONE, previous.getVisibility());
		click(home, null, R.id.next_mansion);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, previous.getVisibility());
		click(home, null, R.id.previous_mansion);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, previous.getVisibility());

		// Directions and share each start a chooser; the real intent is carried under
		// EXTRA_INTENT. Directions is expected to be a maps URL with the tour's address as daddr.
		Intent directions = click(home, null, R.id.tour_home_direction_button).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("http://maps.google.com/maps?daddr=Gate 1, 1 Museum Way, Sampletown"), directions.getData());
		Intent share = click(home, null, R.id.tour_home_share_button).getParcelableExtra(Intent.EXTRA_INTENT);
		Uri picture = (Uri) share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
		// Share must write the tour's exterior drawable to a non-empty PNG named share_image_ plus
		// that resource id and pass its URI.
		assertTrue(picture.getPath().endsWith("/share_image_" + R.drawable.tour_one_exterior + ".png") && new File(picture.getPath()).length() > 0);

		click(home, null, R.id.tour_home_store_button);
		// The store button hides the pager and shows a list of three stores; About restores the
		// pager and hides the other container.
		assertEquals(View.GONE, pager.getVisibility());
		assertEquals(3, ((ListView) home.findViewById(R.id.other_fragment_container).findViewById(android.R.id.list)).getCount());
		click(home, null, R.id.tour_home_about_button);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.other_fragment_container).getVisibility());
	}

	@Test
	public void tourHomeOpensTourOnStorageElseDownloadList() {
		reception();
		TourHomeActivity home = Robolectric.buildActivity(TourHomeActivity.class, new Intent().putExtra("SelectedMansion", 0)).setup().get();
		// Tour 0 is on storage, so the tour button opens TourActivity for index 0 with autoplay
		// on; tour 1 is not, so the same button opens the download list.
		Intent tour = click(home, null, R.id.tour_home_tour_button);
		assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
		assertEquals(0, tour.getIntExtra("SelectedMansion", -1));
		assertTrue(tour.getBooleanExtra("autoplay_audio", false));

		click(home, null, R.id.next_mansion);
		Intent download = click(home, null, R.id.tour_home_tour_button);
		assertEquals(DownloadToursPopupActivity.class.getName(), download.getComponent().getClassName());

		TourHomeActivity none = Robolectric.buildActivity(TourHomeActivity.class, new Intent()).setup().get();
		// Without "SelectedMansion" the pager is left without an adapter.
		assertNull(((ViewPager) none.findViewById(R.id.fragment_container)).getAdapter());
	}

	@Test
	public void storeListDialsWithoutExtensionAndOpensWebOrMaps() throws Exception {
		reception();
		TourHomeActivity home = Robolectric.buildActivity(TourHomeActivity.class, new Intent().putExtra("SelectedMansion", 0)).setup().get();
		click(home, null, R.id.tour_home_store_button);
		ListView stores = (ListView) home.findViewById(R.id.other_fragment_container).findViewById(android.R.id.list);
		assertEquals(Uri.parse("tel:555-0100"), click(home, stores.getChildAt(0), R.id.store_detail_phone).getData());
		assertEquals(Uri.parse("tel:555-0101"), click(home, stores.getChildAt(1), R.id.store_detail_phone).getData());
		// The second store's address is a web link and opens as a plain VIEW of that URL; the
		// first store's address opens a map query of store name and address.
		assertEquals(Uri.parse("https://www.example.org/cafe"), click(home, stores.getChildAt(1), R.id.store_detail_address).getData());
		Intent map = click(home, stores.getChildAt(0), R.id.store_detail_address);
		assertEquals("Museum Shop 1 Museum Way, Sampletown", map.getData().getQueryParameter("q"));
		// No package is set while nothing installed handles a VIEW of an http link.
		assertNull(map.getPackage());
		ArrayList<TStoreDetails> unit = new ArrayList<>();
		unit.add(new TStoreDetails(R.drawable.icon_launcher, "Kiosk", "Open", "Unit #4 & 5, 2 Museum Way", "555-0103"));
		// getView with a null convertView builds a detached row for a store whose address holds
		// '#' and '&'.
		View kiosk = new StoreListAdapter(home, R.layout.store_list_item, unit).getView(0, null, stores);
		// The q parameter must decode back to name and address with '#' and '&' intact, so the
		// address is encoded when the query is built.
		assertEquals("Kiosk Unit #4 & 5, 2 Museum Way", click(home, kiosk, R.id.store_detail_address).getData().getQueryParameter("q"));
		ComponentName mapsApp = new ComponentName("com.google.android.apps.maps", "Maps");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(mapsApp);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(mapsApp, filter);
		// Once the package manager resolves VIEW of an http link to the registered maps package,
		// the map intent is aimed at that package.
		assertEquals(mapsApp.getPackageName(), click(home, stores.getChildAt(0), R.id.store_detail_address).getPackage());
	}

	@Test
	public void tourPlaysRoomsAndOpensSubstopsFloorMapTranscriptShare() {
		registerMedia();
		reception();
		ActivityController<TourActivity> screen = Robolectric.buildActivity(TourActivity.class,
				new Intent().putExtra("SelectedMansion", 0).putExtra("autoplay_audio", true)).setup();
		TourActivity tour = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		AudioManager audio = app().getAudioManager();
		TextView title = (TextView) tour.findViewById(R.id.tour_room_title);
		assertEquals("1 Welcome Desk", title.getText().toString());
		assertEquals("Ground", ((TextView) tour.findViewById(R.id.tour_floor_name)).getText().toString());
		// getCreatedFromPath gives the file the room bitmap was decoded from; it must be the
		// Reception Ground floor room1.png on storage.
		String picture = shadowOf(((BitmapDrawable) ((ImageView) tour.findViewById(R.id.tour_room_image)).getDrawable()).getBitmap()).getCreatedFromPath();
		assertTrue(picture.endsWith("/Reception/Ground/room1.png") && new File(picture).isFile());
		// With autoplay the room's service, keyed by room number, plays at once; the toggle pauses
		// it.
		assertEquals(State.Playing, audio.getService("1").getState());
		click(tour, null, R.id.tour_audio_toggle);
		assertEquals(State.Paused, audio.getService("1").getState());
		// Room 1 is the first room, so previous is INVISIBLE, and it has no substops, so the
		// substops button is GONE.
		assertEquals(View.INVISIBLE, tour.findViewById(R.id.tour_previous_button).getVisibility());
		assertEquals(View.GONE, tour.findViewById(R.id.tour_substops_button).getVisibility());

		click(tour, null, R.id.tour_next_button);
		assertEquals("2 Entrance Hall", title.getText().toString());
		// Moving to room 2 releases room 1's service and starts room 2's playing.
		assertNull(audio.getService("1"));
		assertEquals(State.Playing, audio.getService("2").getState());
		Intent substops = click(tour, null, R.id.tour_substops_button);
		assertEquals(SubstopActivity.class.getName(), substops.getComponent().getClassName());
		// SelectedRoom is the zero-based index, so room 2 is 1.
		assertEquals(1, substops.getIntExtra("SelectedRoom", -1));
		Intent transcript = click(tour, null, R.id.tour_transcript_button);
		// The transcript text itself, not a path, travels in the "TranscriptPath" extra.
		assertTrue(transcript.getStringExtra("TranscriptPath").startsWith("Transcript of room 2,"));
		Intent share = click(tour, null, R.id.tour_share_button).getParcelableExtra(Intent.EXTRA_INTENT);
		Uri roomPicture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(roomPicture.getPath().endsWith("/Reception/Ground/room2.png"));
		Intent floorMap = click(tour, null, R.id.tour_floor_map_button);
		assertEquals(FloorMapActivity.class.getName(), floorMap.getComponent().getClassName());
		assertEquals("Ground", floorMap.getStringExtra("SelectedFloorName"));
		// With the room picture deleted, share must fall back to the splash_screen drawable
		// written out as share_image_ plus its id.
		assertTrue(new File(roomPicture.getPath()).delete());
		share = click(tour, null, R.id.tour_share_button).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/share_image_" + R.drawable.splash_screen + ".png"));

		click(tour, null, R.id.tour_previous_button);
		assertEquals("1 Welcome Desk", title.getText().toString());
		assertNull(audio.getService("2"));
		// Destroying the screen releases the current room's service.
		screen.destroy();
		assertNull(audio.getService("1"));
	}

	@Test
	public void substopsPlayPauseSeekMoreMenuEnlargeAndClose() {
		registerMedia();
		reception();
		TourActivity tour = Robolectric.buildActivity(TourActivity.class,
				new Intent().putExtra("SelectedMansion", 0).putExtra("autoplay_audio", true)).setup().get();
		click(tour, null, R.id.tour_next_button);
		SubstopActivity substops = Robolectric.buildActivity(SubstopActivity.class, click(tour, null, R.id.tour_substops_button)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The up button is labelled with the room number, "2".
		assertEquals("2", ((TextView) substops.findViewById(R.id.tour_substop_up_button)).getText().toString());
		View row = substops.getListView().getChildAt(0);
		assertEquals("1-Visitor Map", ((TextView) row.findViewById(R.id.substop_title)).getText().toString());
		View toggle = row.findViewById(R.id.substop_audio_toggle);

		// The substop toggle is expected to pause room 2's service and show icon_pause.
		click(substops, row, R.id.substop_audio_toggle);
		assertEquals(State.Paused, app().getAudioManager().getService("2").getState());
		assertEquals(R.drawable.icon_pause, shadowOf(toggle.getBackground()).getCreatedFromResId());
		SeekBar bar = (SeekBar) row.findViewById(R.id.substop_audio_progress_bar);
		// Max becomes 1000 once the one-second track's duration is known.
		waitFor(() -> bar.getMax() == 1000, 5000);
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(700);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The check expects 800: the 700 ms seek, made between touch start and stop, plus the 100
		// ms the looper clock was advanced.
		waitFor(() -> bar.getProgress() == 800, 5000);
		click(substops, row, R.id.substop_audio_toggle);
		assertEquals(R.drawable.icon_play, shadowOf(toggle.getBackground()).getCreatedFromResId());
		SubstopsListAdapter elsewhere = new SubstopsListAdapter(app(), R.layout.substops_list_item,
				app().getMansion(0).getRoomList().get(1).getSubstops(), app().getResources().getDisplayMetrics());
		SeekBar otherBar = new SeekBar(app());
		elsewhere.initMusicView(otherBar, new ImageView(app()));
		// Calling the progress listener directly with duration 1000 and position 300 must move the
		// bar bound through initMusicView, once the posted update runs on idle.
		elsewhere.onMusicPlayerProgressChanged(null, 1000, 300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, otherBar.getProgress());

		click(substops, row, R.id.substop_more_menu_button);
		// The more menu opens as a popup window; child 0 opens the substop transcript and child 1
		// shares the substop picture.
		ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
		menu.getChildAt(0).performClick();
		assertEquals("Transcript of substop 1, Visitor Map: a short placeholder text.",
				shadowOf(substops).getNextStartedActivity().getStringExtra("TranscriptPath"));
		menu.getChildAt(1).performClick();
		Intent share = shadowOf(substops).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Ground/2/SubStops/sub1.png"));

		click(substops, row, R.id.substop_enlarge_button);
		ImageView enlarged = (ImageView) substops.findViewById(R.id.expanded_image);
		assertEquals(View.VISIBLE, enlarged.getVisibility());
		assertNotNull(enlarged.getDrawable());
		click(substops, null, R.id.tour_substop_up_button);
		assertTrue(substops.isFinishing());
		// Built without extras, SubstopActivity is expected to have no list adapter.
		assertNull(Robolectric.buildActivity(SubstopActivity.class).setup().get().getListAdapter());
	}

	@Test
	public void floorMapShowsMapEnlargesListsRoomsByFloorAndReturnsTappedRoom() {
		reception();
		TourActivity tour = Robolectric.buildActivity(TourActivity.class, new Intent().putExtra("SelectedMansion", 0)).setup().get();
		// The floor map request carries the tour's current room, so row 0, room 1, gets the
		// current-room icon.
		Intent request = click(tour, null, R.id.tour_floor_map_button);
		FloorMapActivity floorMap = Robolectric.buildActivity(FloorMapActivity.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(floorMap.findViewById(R.id.floor_map_image).getBackground());
		click(floorMap, null, R.id.enlarge_button);
		assertEquals(View.VISIBLE, floorMap.findViewById(R.id.expanded_image).getVisibility());

		click(floorMap, null, R.id.toggle_button);
		ListView rooms = (ListView) floorMap.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
		String[] floors = {"Ground", "Ground", "Ground", "First", "First", "First"};
		// Six rows, Ground then First; each label starts with its room number, i + 1.
		for (int i = 0; i < floors.length; i++) {
			View row = rooms.getAdapter().getView(i, null, rooms);
			assertTrue(((TextView) row.findViewById(R.id.floor_list_item_label)).getText().toString().startsWith((i + 1) + " "));
			assertEquals(floors[i], ((TextView) row.findViewById(R.id.floor_list_item_extra_label)).getText().toString());
			assertEquals(i == 0 ? R.drawable.icon_current_audio_tour : R.drawable.icon_floor_room,
					shadowOf(((ImageView) row.findViewById(R.id.floor_list_item_icon)).getDrawable()).getCreatedFromResId());
		}
		// Tapping row 5 finishes the map, and the result makes the tour jump to room 6, the last
		// room, so next is INVISIBLE.
		rooms.performItemClick(rooms.getAdapter().getView(5, null, rooms), 5, 5);
		assertTrue(floorMap.isFinishing());
		shadowOf(tour).receiveResult(request, shadowOf(floorMap).getResultCode(), shadowOf(floorMap).getResultIntent());
		assertEquals("6 Viewing Balcony", ((TextView) tour.findViewById(R.id.tour_room_title)).getText().toString());
		assertEquals(View.INVISIBLE, tour.findViewById(R.id.tour_next_button).getVisibility());

		// Without a current room no row gets the current-room icon, and toggling the list away and
		// back still shows six rooms.
		FloorMapActivity noRoom = Robolectric.buildActivity(FloorMapActivity.class, new Intent().putExtra("SelectedMansion", 0)).setup().get();
		click(noRoom, null, R.id.toggle_button);
		rooms = (ListView) noRoom.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
		assertEquals(R.drawable.icon_floor_room, shadowOf(((ImageView) rooms.getAdapter().getView(0, null, rooms)
				.findViewById(R.id.floor_list_item_icon)).getDrawable()).getCreatedFromResId());
		click(noRoom, null, R.id.toggle_button);
		assertEquals(6, rooms.getAdapter().getCount());
	}

	@Test
	public void transcriptPopupShowsTextOrPlaceholderAndCloses() {
		TranscriptPopupActivity popup = Robolectric.buildActivity(TranscriptPopupActivity.class,
				new Intent().putExtra("TranscriptPath", "Room text")).setup().get();
		assertEquals("Room text" + popup.getString(R.string.copyright_text),
				((TextView) popup.findViewById(R.id.trancript_text)).getText().toString());
		click(popup, null, R.id.transcript_cancel);
		assertTrue(popup.isFinishing());
		popup = Robolectric.buildActivity(TranscriptPopupActivity.class).setup().get();
		assertEquals(popup.getString(R.string.transcript_no_text), ((TextView) popup.findViewById(R.id.trancript_text)).getText().toString());
	}
}
