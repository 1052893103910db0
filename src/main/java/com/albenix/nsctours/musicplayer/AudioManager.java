package com.albenix.nsctours.musicplayer;

import java.util.Hashtable;

/**
 * Holds MusicService objects keyed by playback slot. The room and substop indices read -1 until
 * their setters run.
 */
public class AudioManager {

    public static final String TAG = "AudioManager";
    public static final String AM_KEY_CURRENT = "current_playback";
    public static final String AM_KEY_PREVIOUS = "previous_playback";
    public static final String AM_KEY_NEXT = "next_playback";
    public static final String AM_KEY_SUBSTOP = "substop_playback";
    /**
     * Initial capacity only; the Hashtable grows if more than four keys are added.
     */
    public static final int AM_TABLE_CAPACITY = 4;

    private int currentRoomIndex = -1;
    private int nextRoomIndex = -1;
    private int previousRoomIndex = -1;
    private int substopIndex = -1;

    Hashtable<String, MusicService> mMusicServicePool = null;

    /**
     * Constructor
     */
    public AudioManager() {
        initialize();
    }

    /**
     * Create a new AudioManager hash table with a maximum
     * capacity of 4 items (current, previous, next and substop audio)
     */
    private void initialize() {
        mMusicServicePool = new Hashtable<>(AM_TABLE_CAPACITY);
    }

    /**
     * Add MusicService object to AudioManager using pre-defined key
     * <p>
     * If existing item is found with specified key it will be removed prior
     * to inserting new MusicService object into hash table.
     */
    public void addService(String key, MusicService musicService) {
        //Does pool exist
        if (mMusicServicePool != null) {
            // The replaced service is only dropped from the table; nothing is called on it.
            if (mMusicServicePool.containsKey(key)) {
                mMusicServicePool.remove(key);
            }
            // Hashtable throws NullPointerException for a null key or null service.
            mMusicServicePool.put(key, musicService);
        } else {
            // Recreates the pool after onDestroy, so the manager can be used again.
            initialize();
            mMusicServicePool.put(key, musicService);
        }
    }

    /**
     * Remove MusicService object from AudioManager using pre-defined key
     */
    public boolean removeService(String key) {
        boolean result = false;
        //Found and removed item from hash table
        if (mMusicServicePool != null && mMusicServicePool.containsKey(key) && mMusicServicePool.remove(key) != null) {
            result = true;
        }
        return result;
    }

    /**
     * Get MusicService object using a pre-defined key
     */
    public MusicService getService(String key) {
        MusicService result = null;
        // Returns null for an unknown key, or after onDestroy.
        if (mMusicServicePool != null && mMusicServicePool.containsKey(key)) {
            result = mMusicServicePool.get(key);
        }
        return result;
    }

    public int getCurrentRoomIndex() {
        return currentRoomIndex;
    }

    public void setCurrentRoomIndex(int currentRoomIndex) {
        this.currentRoomIndex = currentRoomIndex;
    }

    public int getNextRoomIndex() {
        return nextRoomIndex;
    }

    public void setNextRoomIndex(int nextRoomIndex) {
        this.nextRoomIndex = nextRoomIndex;
    }

    public int getPreviousRoomIndex() {
        return previousRoomIndex;
    }

    public void setPreviousRoomIndex(int previousRoomIndex) {
        this.previousRoomIndex = previousRoomIndex;
    }

    public int getSubstopIndex() {
        return substopIndex;
    }

    public void setSubstopIndex(int substopIndex) {
        this.substopIndex = substopIndex;
    }




    /**
     * Free up resources when application is destroyed
     */
    public void onDestroy() {
        // Needs a live pool. After this call, addService must run again before onDestroy can be
        // called again.
        mMusicServicePool.clear();
        mMusicServicePool = null;
    }

}
