/*
 * Drives MusicService and the media-button path under Robolectric, checking the states that the
 * tour and substop players follow. The first test takes one service through a temporary track.
 * Toggles start and pause it, a pause while preparing is ignored, and idling the main looper lets
 * preparation finish and playback run to its end. The second test broadcasts media-button key
 * events. It expects a started service intent only once ActivityManager lists MusicService as
 * running.
 */
package com.albenix.nsctours;

import static com.albenix.nsctours.TestSupport.app;
import static com.albenix.nsctours.TestSupport.registerMedia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.albenix.nsctours.musicplayer.MusicPlayerListener.State;
import com.albenix.nsctours.musicplayer.MusicService;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media buttons and the states of MusicService that the tour and substop players rest on. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

	@Test
	public void musicServicePlaysPausesResumesSeeksWhenPreparedAndStops() throws Exception {
		registerMedia();
		String track = File.createTempFile("track", ".wav").getPath();
		MusicService service = new MusicService(app());
		// A path with no file behind it leaves the service Stopped instead of moving it to
		// Preparing.
		service.processTogglePlaybackRequest(track + ".missing");
		assertEquals(State.Stopped, service.getState());
		service.processTogglePlaybackRequest(track);
		assertEquals(State.Preparing, service.getState());
		service.processPauseRequest();
		// Pausing before preparation completes changes nothing, so the state stays Preparing.
		assertEquals(State.Preparing, service.getState());
		// Idling the main looper lets the pending prepare finish, and playback then starts with
		// the track's 1000 ms duration.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(State.Playing, service.getState());
		assertEquals(1000, service.getProperDuration());
		service.processSeekRequest(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, service.getCurrentPlayPosition());

		service.processTogglePlaybackRequest(track);
		assertEquals(State.Paused, service.getState());
		service.processTogglePlaybackRequest(track);
		assertEquals(State.Playing, service.getState());
		service.processPauseRequest();
		service.processResumeRequest();
		assertEquals(State.Playing, service.getState());
		// From the 300 ms position, one idle second runs past the 1000 ms end, so the service
		// falls back to Stopped on its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(State.Stopped, service.getState());
		service.processSeekRequest(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Once the track has finished, the 200 ms seek does not move the position, which stays at
		// the end, 1000.
		assertEquals(1000, service.getCurrentPlayPosition());

		service.processTogglePlaybackRequest(track);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(State.Playing, service.getState());
		service.processStopRequest();
		assertEquals(State.Stopped, service.getState());
		// Stopping also clears the reported duration to 0.
		assertEquals(0, service.getProperDuration());
		// hiding the notification runs half a second later, on this looper
		service.setNotificationEnable(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void mediaButtonsReachMusicServiceOnlyWhileItRuns() {
		Context app = app();
		Intent play = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		app.sendBroadcast(play);
		shadowOf(Looper.getMainLooper()).idle();
		// No running MusicService is listed yet, so the play/pause button starts no service.
		assertNull(shadowOf(app()).getNextStartedService());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MusicService.class);
		// With MusicService listed as running, the following button broadcasts are expected to
		// reach it as service intents.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		// Each row holds a key action, a key code and the service action expected, or null where
		// no service should start; a key-up and the volume key start nothing.
		Object[][] cases = {
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, MusicService.ACTION_TOGGLE_PLAYBACK},
				{KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, null},
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP, MusicService.ACTION_STOP},
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, MusicService.ACTION_STOP_IF_PAUSED},
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, MusicService.ACTION_REWIND},
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, MusicService.ACTION_PAUSE},
				{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, null}};
		for (Object[] c : cases) {
			app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent((Integer) c[0], (Integer) c[1])));
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app()).getNextStartedService();
			assertEquals(c[2], started == null ? null : started.getAction());
		}
		// Audio becoming noisy, as when headphones are unplugged, must send a pause request to
		// MusicService.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		shadowOf(Looper.getMainLooper()).idle();
		Intent pause = shadowOf(app()).getNextStartedService();
		assertEquals(MusicService.ACTION_PAUSE, pause.getAction());
		assertEquals(MusicService.class.getName(), pause.getComponent().getClassName());
	}
}
