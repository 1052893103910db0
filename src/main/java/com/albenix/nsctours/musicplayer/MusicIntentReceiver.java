/*
 * Turns audio-becoming-noisy and media-button broadcasts into startService intents that carry
 * MusicService action strings. Every broadcast is ignored unless MusicService already appears
 * among the running services, so these broadcasts never start a stopped player. Only key-down
 * events are handled, and keys outside the switch are dropped.
 */
package com.albenix.nsctours.musicplayer;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;

/**
* Music Intent Receiver is a mechanism designed to capture intents that have been broadcast with specific meaning.
*/
public class MusicIntentReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "MusicIntentReceiver";

    /**
     * Checks to see if the music service is started or not
     */
    public boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE removes any cap on the list, and the match is by exact class name.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (MusicService.class.getName().equals(
                    service.service.getClassName())) {
                if (AppConfig.DEBUG)
                    FileLog.d(LOG_TAG, "service is running: %s", service.service.getClassName());
                return true;
            }
        }

        if (AppConfig.DEBUG)
            FileLog.d(LOG_TAG, "music service not run: %s", MusicService.class.getName());

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null checks come first, and because || short-circuits, the service lookup runs only
        // for a broadcast that has an action.
        if (context == null || intent == null || intent.getAction() == null || !isServiceRunning(context))
            return;

        // A noisy broadcast, such as headphones being unplugged, pauses playback instead of
        // letting sound switch to the speaker.
        if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            context.startService(new Intent(MusicService.ACTION_PAUSE).setClass(context, MusicService.class));
        else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            // This expects the media-button broadcast to carry its KeyEvent extra.
            KeyEvent keyevent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // One button press sends both a down and an up event; reacting only to down gives one
            // command per press.
            if (keyevent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyevent.getKeyCode()) {

                // The headset hook button and the play/pause key both toggle playback.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    context.startService(new Intent(MusicService.ACTION_TOGGLE_PLAYBACK).setClass(context, MusicService.class));
                    break;

                case KeyEvent.KEYCODE_MEDIA_STOP:
                    context.startService(new Intent(MusicService.ACTION_STOP).setClass(context, MusicService.class));
                    break;

                // The next key is mapped to ACTION_STOP_IF_PAUSED, not to skipping ahead.
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    context.startService(new Intent(MusicService.ACTION_STOP_IF_PAUSED).setClass(context, MusicService.class));
                    break;

                // The previous key sends ACTION_REWIND.
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    context.startService(new Intent(MusicService.ACTION_REWIND).setClass(context, MusicService.class));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    context.startService(new Intent(MusicService.ACTION_PLAY).setClass(context, MusicService.class));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    context.startService(new Intent(MusicService.ACTION_PAUSE).setClass(context, MusicService.class));
                    break;
            }
        }
    }
}
