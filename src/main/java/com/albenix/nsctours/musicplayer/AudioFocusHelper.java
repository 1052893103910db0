package com.albenix.nsctours.musicplayer;

import android.content.Context;

/**
 * <p/>
 * This class is an abstraction of an Android audio focus listener, which
 * allows the app to receive notifications about audio focus changes and to
 * handle the UI to add appropriate reaction of audio focus .
 */
public class AudioFocusHelper implements android.media.AudioManager.OnAudioFocusChangeListener {

    // reference to the class that, to which we send callbacks about the focus changes:
    MusicFocusable mFocusable;

    // Reference to system Audio Manger
    android.media.AudioManager mAM;

    /**
     * Construct a new audio focus helper.
     */
    public AudioFocusHelper(Context ctx, MusicFocusable focusable) {
        // Uses the platform audio service, not this package's AudioManager class.
        mAM = (android.media.AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    /**
     * Requests audio focus.
     *
     * @return True if the focus was granted.
     */
    public boolean requestFocus() {
        // Asks for long-term focus on the music stream; later changes arrive in
        // onAudioFocusChange.
        return android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                mAM.requestAudioFocus(this, android.media.AudioManager.STREAM_MUSIC,
                        android.media.AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Abandons audio focus. Causes the previous focus owner, if any, to receive
     * focus.
     *
     * @return True if the focus was abandoned.
     */
    public boolean abandonFocus() {
        // Releases focus for this same listener instance that was registered in requestFocus.
        return android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
    }

    // Callbacks from AudioManager

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Without a focusable, every change is ignored. Focus codes other than those below also do
        // nothing.
        if (mFocusable != null) {
            switch (focusChange) {
                case android.media.AudioManager.AUDIOFOCUS_GAIN:
                    mFocusable.onGainedAudioFocus();
                    break;

                case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    mFocusable.onLostAudioFocus(/* canDuck */true);
                    break;

                // Falls through, so a transient loss is handled like a permanent one, without
                // ducking.
                case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                case android.media.AudioManager.AUDIOFOCUS_LOSS:
                    mFocusable.onLostAudioFocus(/* canDuck */false);
                    break;

            }
        }
    }

}
