/*
 * Callback contract for player observers: state changes, including shuffle and loop toggles,
 * progress updates with a message and positions, and the current song name.
 */
package com.albenix.nsctours.musicplayer;

public interface MusicPlayerListener {

    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused,
        ShuffleStatusChanged,
        LoopStatusChanged
    }

    void onMusicPlayerStatusChanged(State state);

    void onMusicPlayerProgressChanged(String message, int duration, int currentPosition);

    void scrollToCurrentPlayingSong(String songName);

}
