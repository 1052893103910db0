/*
 * Drives the tour download list screen under Robolectric against a local HTTPS tour server on port
 * 443, checking row state, progress text, the notification, shared preferences and the list's
 * result. Each test builds the list in setUp, then uses row() to click a row's Download text, take
 * the service intent that the click recorded and run DownloadService on a Robolectric service
 * controller. Outcomes are polled with TestSupport.waitFor on the list finishing or on the
 * notification text, and the recorder receiver collects outcomes when several downloads are queued
 * on one service. startSlowServer serves half a tour and then holds the rest back until mRest is
 * counted down.
 */
package com.albenix.nsctours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.nsctours.service.DownloadService;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;

import tourserver.TourServer;

/** Downloading and deleting tours, and the download list's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.HandlerResultReceiver.class)
public class DownloadTest {

	/** The host's part: Android's own ResultReceiver.send, which posts to the receiver's Handler. */
	@Implements(ResultReceiver.class)
	public static class HandlerResultReceiver {
	}

	/**
	 * Set only by tests that serve tours through TourServer and null otherwise, which is why
	 * tearDown checks it before stopping.
	 */
	private TourServer mServer;
	/**
	 * Set only by startSlowServer. No test starts it alongside mServer, since both bind port 443.
	 */
	private HttpsServer mSlowServer;
	/**
	 * One count, so a single countDown releases every handler waiting on it. A second countDown in
	 * tearDown, after the cancel test has already counted down, does nothing.
	 */
	private final CountDownLatch mRest = new CountDownLatch(1);
	/**
	 * Replaced by autoDownloadStartsOneTourOnce and rowRulesAndProgress, which each build the list
	 * with their own intent.
	 */
	private DownloadToursPopupActivity mList;
	/**
	 * Holds download_running_status and download_running_position, which the tests read after a
	 * download ends or the list closes.
	 */
	private SharedPreferences mPrefs;

	@Before
	public void setUp() throws Exception {
		// Readies the Reception tour before the list is built. downloadOpensTheTour and
		// deleteAsksThenRemovesTheTour expect row 0 to be on the device already.
		TestSupport.reception();
		mPrefs = TestSupport.app().getSharedPreferences("smartmantionsprefsfile", 0);
		mList = Robolectric.buildActivity(DownloadToursPopupActivity.class,
				new Intent(TestSupport.app(), DownloadToursPopupActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		if (mServer != null) mServer.stop();
		// Counted down before stop(0) so that a handler still parked in mRest.await is released
		// and does not stay blocked.
		mRest.countDown();
		if (mSlowServer != null) mSlowServer.stop(0);
	}

	/** A tour server that sends half of a tour and the rest only once mRest is counted down. */
	private void startSlowServer() throws Exception {
		// The same password opens the PKCS12 file and recovers its key, so it is passed to both
		// the keystore and the key manager factory.
		char[] password = "changeit".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(new File("stubs/tls/server.p12"), password), password);
		SSLContext tls = SSLContext.getInstance("TLS");
		// There are no trust managers, so the server only presents its own certificate and does
		// not ask clients for one.
		tls.init(keys.getKeyManagers(), null, null);
		mSlowServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		mSlowServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		// A cached pool, so an exchange parked in mRest.await does not stop other exchanges from
		// being served.
		mSlowServer.setExecutor(Executors.newCachedThreadPool());
		mSlowServer.createContext("/", exchange -> {
			// Declares 1000 bytes but sends 500 first, so a client tracking progress shows 50%
			// while the handler waits.
			exchange.sendResponseHeaders(200, 1000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[500]);
				out.flush();
				// The cancel test and tearDown count this down.
				// aStalledDownloadFailsAfterTheReadTimeout never does, so only the client's read
				// timeout ends that download.
				mRest.await();
				out.write(new byte[500]);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set. The body then closes short of the declared 1000
				// bytes.
				Thread.currentThread().interrupt();
			}
		});
		mSlowServer.start();
	}

	/** Records each download's end, as code:row. */
	private static ResultReceiver recorder(List<String> a_Ends) {
		// With a null Handler, ResultReceiver.send calls onReceiveResult on the sending thread,
		// which is the service's worker. That is why callers pass a synchronized list.
		return new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int a_Code, Bundle a_Data) {
				// Only codes from STATUS_FINISHED upward are recorded.
				// queuedDownloadsEachEndWithTheirOwnTour expects these as 2 for a finished tour
				// and 3 for a failed one.
				if (a_Code >= DownloadService.STATUS_FINISHED) {
					// The row comes from the result bundle, so tour 4 finishing is recorded as
					// "2:4".
					a_Ends.add(a_Code + ":" + a_Data.getInt(DownloadService.EXTRA_FILE_POSITION_DOWNLOAD));
				}
			}
		};
	}

	/** The list row a_Row, scrolled into view; with a_Run its Download is clicked and the service run. */
	private View row(int a_Row, boolean a_Run) {
		ListView list = (ListView) mList.findViewById(R.id.mantions_list);
		// A ListView has child views only for rows it has laid out. Selecting a lower row scrolls
		// it into view, and idling the main looper lets the layout happen.
		if (a_Row > list.getLastVisiblePosition()) list.setSelection(a_Row);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible row. For example, row 11 with row 8 first
		// visible is child 3.
		View row = list.getChildAt(a_Row - list.getFirstVisiblePosition());
		if (a_Run) {
			row.findViewById(R.id.mansion_list_item_download_text).performClick();
			// The click only records a request to start DownloadService. The test builds the
			// service from that intent and runs it with start id 1.
			Intent service = shadowOf(TestSupport.app()).getNextStartedService();
			Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
			// Delivers the status messages the service posted to the main looper, so the row shows
			// the download state.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return row;
	}

	private static String text(View a_Parent, int a_Id) {
		return ((TextView) a_Parent.findViewById(a_Id)).getText().toString();
	}

	private static String notificationText() {
		// Looks up the notification posted under id 100. It is null until a download has posted
		// one, and the waitFor polls accept that.
		Notification n = shadowOf(TestSupport.app().getSystemService(NotificationManager.class)).getNotification(100);
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void downloadOpensTheTour() throws Exception {
		TestSupport.registerMedia();
		// Serves the tour zips in stubs/tours over HTTPS on port 443.
		mServer = TourServer.start(new File("stubs/tours"), 443);
		// Row 0 is already on the device, so it offers delete before any download.
		assertEquals(View.VISIBLE, row(0, false).findViewById(R.id.mansion_content_delete_layout).getVisibility());
		assertEquals("English", text(mList.getWindow().getDecorView(), R.id.text_language));
		// Starts row 1. While it runs, row 2's Download text is not clickable, so the list lets
		// only one download run at a time.
		View row = row(1, true);
		assertEquals(View.VISIBLE, row.findViewById(R.id.mansion_content_downloading_progress).getVisibility());
		assertFalse(row(2, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
		// A successful download finishes the list activity. The checks after this read the list's
		// final state.
		TestSupport.waitFor(() -> mList.isFinishing(), 20000);
		assertEquals("100%", text(row(1, false), R.id.progress_bar_progress_text));
		assertEquals(View.VISIBLE, row(1, false).findViewById(R.id.mansion_content_delete_layout).getVisibility());
		assertEquals(Activity.RESULT_OK, shadowOf(mList).getResultCode());
		assertFalse(mPrefs.getBoolean("download_running_status", true));
		assertEquals("Download complete", notificationText());
		// The list starts the downloaded tour's screen. Building TourActivity from that intent
		// shows the tour's first room.
		Intent tour = shadowOf(mList).getNextStartedActivity();
		TourActivity activity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
		assertEquals("1 Bubble Lab", text(activity.getWindow().getDecorView(), R.id.tour_room_title));
	}

	@Test
	public void missingTourEndsInFailurePopup() throws Exception {
		mServer = TourServer.start(new File("stubs/tours"), 443);
		// Row 11's tour is not on the stub server, so its download fails.
		row(11, true);
		TestSupport.waitFor(() -> "Download failed".equals(notificationText()), 20000);
		// On failure the list opens the status popup for a result instead of finishing.
		Intent popup = shadowOf(mList).getNextStartedActivityForResult().intent;
		assertEquals(R.string.popup_download_tour_content_status_text, popup.getIntExtra(PopupActivity.INTENT_TITLE, 0));
		// After the failure, both the failed row and the others can be clicked again.
		assertTrue(row(11, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
		assertTrue(row(10, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
		assertFalse(mPrefs.getBoolean("download_running_status", true));
		assertFalse(mList.isFinishing());
	}

	@Test
	public void deleteAsksThenRemovesTheTour() {
		File tour = new File(TestSupport.app().getContentStoragePath(), "Reception");
		// Two passes through the delete popup. Because the check at the start of the second pass
		// still finds the folder, answering switch_off keeps the tour, and switch_on then removes
		// it.
		for (int button : new int[] {R.id.switch_off, R.id.switch_on}) {
			row(0, false).findViewById(R.id.delete_content_button).performClick();
			Intent ask = shadowOf(mList).getNextStartedActivityForResult().intent;
			PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, ask).setup().get();
			assertEquals("Delete Reception?", text(popup.getWindow().getDecorView(), R.id.popup_title));
			popup.findViewById(button).performClick();
			// Tapping the popup deletes nothing by itself. Deletion happens only when the list
			// receives the popup's result.
			assertTrue(tour.isDirectory());
			// Hands the popup's result back to the list as if the popup had returned it.
			shadowOf(mList).receiveResult(ask, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		}
		assertFalse(tour.exists());
		View row = row(0, false);
		// With the tour gone, the delete layout is hidden and the row offers a clickable download
		// again.
		assertEquals(View.GONE, row.findViewById(R.id.mansion_content_delete_layout).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.mansion_list_item_download_text).getVisibility());
		assertTrue(row.findViewById(R.id.mansion_list_item_download_text).isClickable());
	}

	@Test
	public void autoDownloadStartsOneTourOnce() {
		// The auto-download extra makes the list start a download on its own when it is created.
		mList = Robolectric.buildActivity(DownloadToursPopupActivity.class, new Intent(TestSupport.app(), DownloadToursPopupActivity.class)
				.putExtra(DownloadToursPopupActivity.INTENT_EXTRA_DATA_AUTODOWNLOAD, true)).setup().get();
		// The automatic start picks row 1.
		assertEquals(1, shadowOf(TestSupport.app()).getNextStartedService().getIntExtra("filepositioninlist", -1));
		((ListView) mList.findViewById(R.id.mantions_list)).invalidateViews();
		assertFalse(row(2, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
		// A second start request would appear here, so null shows the list started only one.
		assertNull(shadowOf(TestSupport.app()).getNextStartedService());
	}

	@Test
	public void cancelStopsARunningDownload() throws Exception {
		startSlowServer();
		View row = row(1, true);
		// 50% corresponds to the 500 of 1000 bytes the slow server sends before waiting.
		TestSupport.waitFor(() -> "50%".equals(text(row, R.id.progress_bar_progress_text)), 20000);
		mList.findViewById(R.id.download_tours_cancel).performClick();
		// Cancel broadcasts "stop" to the service, sets RESULT_CANCELED and closes the list.
		assertTrue(shadowOf(TestSupport.app()).getBroadcastIntents().stream().anyMatch(i -> "stop".equals(i.getAction())));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(mList).getResultCode());
		assertTrue(mList.isFinishing());
		// The service unregisters its stop receiver once the cancel has reached it, so this wait
		// orders the cancel before the rest of the body is sent.
		TestSupport.waitFor(() -> shadowOf(TestSupport.app()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.intentFilter.hasAction("stop")), 20000);
		// Releasing the remaining bytes lets the connection end. The cancelled download then
		// reports failure and leaves no tour folder behind.
		mRest.countDown();
		TestSupport.waitFor(() -> "Download failed".equals(notificationText()), 20000);
		assertFalse(mPrefs.getBoolean("download_running_status", true));
		assertFalse(new File(TestSupport.app().getContentStoragePath(), "Science for Children").exists());
	}

	@Test
	public void aStalledDownloadFailsAfterTheReadTimeout() throws Exception {
		startSlowServer();
		row(1, true);
		// Nothing counts mRest down in this test, so the failure notification can only come from
		// the read timeout firing within the 20-second wait.
		TestSupport.waitFor(() -> "Download failed".equals(notificationText()), 20000);
		assertFalse(mPrefs.getBoolean("download_running_status", true));
	}

	@Test
	public void aTourZipCutShortEndsInFailureNotInTheTour() throws Exception {
		File folder = Files.createTempDirectory("tours").toFile();
		byte[] zip = Files.readAllBytes(new File("stubs/tours/Science for Children.zip").toPath());
		// cut inside the zip's last entry, the tour's database
		Files.write(new File(folder, "Science for Children.zip").toPath(), Arrays.copyOf(zip, 4800));
		// The download itself succeeds on the cut zip, so the failure comes from unpacking.
		mServer = TourServer.start(folder, 443);
		row(1, true);
		TestSupport.waitFor(() -> "Unpacking failed".equals(notificationText()), 20000);
		Intent popup = shadowOf(mList).getNextStartedActivityForResult().intent;
		// An unpacking failure uses the same status popup title as a failed download.
		assertEquals(R.string.popup_download_tour_content_status_text, popup.getIntExtra(PopupActivity.INTENT_TITLE, 0));
		assertTrue(row(1, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
		assertFalse(mList.isFinishing());
	}

	@Test
	public void queuedDownloadsEachEndWithTheirOwnTour() throws Exception {
		mServer = TourServer.start(new File("stubs/tours"), 443);
		row(1, false).findViewById(R.id.mansion_list_item_download_text).performClick();
		List<String> ends = Collections.synchronizedList(new ArrayList<>());
		// Puts the recorder in as the receiver, so each download's outcome is collected without
		// going through the list.
		Intent first = shadowOf(TestSupport.app()).getNextStartedService().putExtra("receiver", recorder(ends));
		String storage = TestSupport.app().getContentStoragePath();
		// Copies the first intent and changes only the address, target file and row, so the two
		// downloads differ only in their tour.
		Intent second = new Intent(first).putExtra("fileftpurl", "https://downloads.example/tours/Evolution.zip")
				.putExtra("filepath", storage + "/Evolution.zip").putExtra("filepositioninlist", 4);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, first).create();
		service.startCommand(0, 1);
		// Two start commands on one service, ids 1 and 2. The expected order shows the service
		// handles them one after another, each with its own row.
		service.withIntent(second).startCommand(0, 2);
		TestSupport.waitFor(() -> ends.size() == 2, 30000);
		assertEquals("[2:1, 2:4]", ends.toString());
		// The queued Evolution tour was unpacked and loaded with its 6 rooms.
		assertEquals(6, TestSupport.app().getMansion(4).getRoomList().size());

		// A third command on the same service, for a tour the server does not have, ends as
		// failure code 3 for row 11.
		service.withIntent(new Intent(second).putExtra("fileftpurl", "https://downloads.example/tours/Mirror.zip")
				.putExtra("filepositioninlist", 11)).startCommand(0, 3);
		TestSupport.waitFor(() -> "Download failed".equals(notificationText()), 20000);
		assertEquals("[2:1, 2:4, 3:11]", ends.toString());
	}

	@Test
	public void rowRulesAndProgress() {
		row(1, false).findViewById(R.id.mansion_list_item_download_text).performClick();
		// Takes the receiver that the list placed in the service intent, so the test can send
		// progress in the service's place.
		ResultReceiver service = shadowOf(TestSupport.app()).getNextStartedService().getParcelableExtra("receiver");
		// Each step is downloaded, total and shown text. 30000000 of 40000000 shows 75%. 60000000
		// of 40000000 is held at 100%, and so is a total of 0.
		String[][] steps = {{"30000000", "40000000", "75%"}, {"60000000", "40000000", "100%"}, {"5", "0", "100%"}};
		for (String[] step : steps) {
			Bundle progress = new Bundle();
			progress.putStringArray("progress", new String[] {step[0], step[1]});
			// Sent through the real ResultReceiver.send, which posts to the receiver's Handler.
			// The idle that follows runs it on the main thread.
			service.send(DownloadService.STATUS_RUNNING, progress);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(step[2], text(row(1, false), R.id.progress_bar_progress_text));
		}
		// Leaving while a download runs stores its status and row in the preferences.
		mList.onBackPressed();
		assertTrue(mPrefs.getBoolean("download_running_status", false));
		assertEquals(1, mPrefs.getInt("download_running_position", -1));
		// A new list reads those preferences and shows row 1 as downloading. Row 2 is expected to
		// be clickable in this rebuilt list.
		mList = Robolectric.buildActivity(DownloadToursPopupActivity.class,
				new Intent(TestSupport.app(), DownloadToursPopupActivity.class)).setup().get();
		assertEquals(View.VISIBLE, row(1, false).findViewById(R.id.mansion_content_downloading_progress).getVisibility());
		assertTrue(row(2, false).findViewById(R.id.mansion_list_item_download_text).isClickable());
	}

}
