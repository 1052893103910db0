package com.albenix.nsctours.musicplayer;

/**
 * Callbacks from AudioFocusHelper; canDuck true means lowering the volume is enough.
 */
public interface MusicFocusable {

    /** Signals that audio focus was gained. */
    public void onGainedAudioFocus();

    /** Signals that audio focus was lost. */
    public void onLostAudioFocus(boolean canDuck);
}
