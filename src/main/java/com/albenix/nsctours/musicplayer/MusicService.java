package com.albenix.nsctours.musicplayer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.service.WakeLockHelper;
import com.albenix.nsctours.utils.FileLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MusicFocusable {

    static final String TAG = "MusicService";

    /* volume used while ducking */
    public static final float DUCK_VOLUME = 0.1f;

    MediaPlayer mPlayer = null;
    MediaPlayerObserver mMediaPlayerObserver = null;
    android.media.AudioManager mAudioManager;
    AudioFocusHelper mAudioFocusHelper = null;
    ComponentName mMediaButtonReceiverComponent;

    MusicPlayerListener.State mState = MusicPlayerListener.State.Stopped;

    // audio focus
    enum AudioFocus {
        NoFocusNoDuck,      // we don't have audio focus, and can't duck  (play at a low volume)
        NoFocusCanDuck,     // we don't have focus, but can play at a low volume ("ducking")
        Focused             //we have full audio focus
    }

    AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

    // Reasons why we have paused:
    enum PauseReason {
        UserRequest,  // paused by user request
        FocusLoss,    // paused because of audio focus loss
    }
    private final IBinder mBinder = new LocalBinder();

    // Title of the song we are currently playing
    String mSongTitle = "";

    // Intent actions of the music player.
    public static final String ACTION_TOGGLE_PLAYBACK = "com.example.musicplayer.TOGGLE_PLAYBACK";
    public static final String ACTION_PLAY = "com.example.musicplayer.PLAY";
    public static final String ACTION_PAUSE = "com.example.musicplayer.PAUSE";
    public static final String ACTION_STOP = "com.example.musicplayer.STOP";
    public static final String ACTION_STOP_IF_PAUSED = "com.example.musicplayer.STOP_IF_PAUSED";
    public static final String ACTION_REWIND = "com.example.musicplayer.REWIND";


    // WifiLock
    protected WakeLockHelper mWifiLockHelper;

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }


    private Context mContext;

    public MusicService(Context a_Context)
    {
        mContext = a_Context;
        if (AppConfig.DEBUG) FileLog.i(TAG, "debug: MusicService");
        
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            // Create the Audio Focus Helper, if the Audio Focus feature is available (SDK 8 or above)
            mAudioFocusHelper = new AudioFocusHelper(mContext, this);
        } else
            mAudioFocus = AudioFocus.Focused; // no focus feature, so we always "have" audio focus
        
        mMediaButtonReceiverComponent = new ComponentName(mContext, MusicIntentReceiver.class);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mMediaPlayerObserver = new MediaPlayerObserver();
    }

    protected boolean mIsNotificationEnable;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so that thread
     * must have one.
     */
    protected final Handler mUpdateNotificationHandler = new Handler();
    final int MUSIC_NOTIFICATION_ID = 1001; //just unique number!

    /**
     * Removing the pending runnable first means several calls within 500 ms collapse into one run
     * that uses the last value.
     */
    public void setNotificationEnable(boolean value)
    {
        mUpdateNotificationHandler.removeCallbacks(mUpdateNotificationRunnable);
        mIsNotificationEnable = value;
        mUpdateNotificationHandler.postDelayed(mUpdateNotificationRunnable, 500);
    }

    protected final Runnable mUpdateNotificationRunnable = new Runnable() {

        public void run() {
            if (mIsNotificationEnable) {
                if((getState() == MusicPlayerListener.State.Playing) || (getState() == MusicPlayerListener.State.Paused)) {
                    setUpAsForeground(null);
                }
            }
            else {
                mNotificationManager.cancel(MUSIC_NOTIFICATION_ID);
            }
        }
    };

    NotificationManager mNotificationManager;

    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Creates the media player if there is none yet, otherwise resets the existing one.
     */
    void createMediaPlayerIfNeeded() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            mPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);

            // we want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
        } else {
            // reset() returns the player to the Idle state, which setDataSource requires.
            // Listeners and wake mode set earlier are kept.
            mPlayer.reset();
        }
    }

    /**
     * Playback starts only when the position is -1. Any other value does nothing, and the position
     * is never used to seek.
     */
    public void processTogglePlaybackRequest(String a_FileUrl, int a_LastPlayingPosition) {
        if (a_LastPlayingPosition  == -1) {
            processTogglePlaybackRequest(true, a_FileUrl);
        }
    }

    public void processTogglePlaybackRequest(String a_FileUrl) {
        processTogglePlaybackRequest(true, a_FileUrl);
    }

    /**
     * showPlayerOnSuccess is ignored. Only Stopped starts playback; in every other state
     * processPauseRequest runs, which does nothing while Preparing.
     */
    public void processTogglePlaybackRequest(boolean showPlayerOnSuccess, String a_FileUrl) {

        if (getState() == MusicPlayerListener.State.Stopped) {
            processPlayRequest(false, a_FileUrl);
        }
        else {
            processPauseRequest();
        }
    }

    void processPlayRequest(boolean showPlayerOnSuccess, String a_FileUrl) {
        tryToGetAudioFocus();
        playMusic(a_FileUrl);
    }

    /**
     * The state changes before the player call, so listeners and the observer see the new state
     * first.
     */
    public void processPauseRequest() {
        if (getState() == MusicPlayerListener.State.Playing) {
            // Pause media player.
            setState(MusicPlayerListener.State.Paused);
            mPlayer.pause();
            relaxResources(false); // while paused, we still keep the player

        } else if (getState() == MusicPlayerListener.State.Paused) {
            // If we're paused, just continue playback.
            setState(MusicPlayerListener.State.Playing);
            mPlayer.start();
        }
    }

    public void processResumeRequest() {
        if (getState() == MusicPlayerListener.State.Paused) {
            // If we're paused, just continue playback.
            setState(MusicPlayerListener.State.Playing);
            mPlayer.start();
        }
    }

    /**
     * Seeking is allowed only in Playing or Paused, where the player is prepared. msec is not
     * clamped, and exceptions are logged and swallowed.
     */
    public void processSeekRequest(int msec) {
        if (mPlayer != null) {
            try {
                if (getState() == MusicPlayerListener.State.Playing || getState() == MusicPlayerListener.State.Paused) {
                    mPlayer.seekTo(msec);
                }
            } catch (Exception e) {
                if (AppConfig.DEBUG) FileLog.d(TAG, "ERROR processSeekRequest(), e: %s", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * A stopped player starts a_FilePath. In Playing or Paused, only audio focus is requested.
     */
    public void processRewindRequest(boolean showPlayerOnSuccess, String a_FilePath) {
        if (getState() == MusicPlayerListener.State.Playing || getState() == MusicPlayerListener.State.Paused) {
            tryToGetAudioFocus();
        } else {
            processPlayRequest(showPlayerOnSuccess, a_FilePath);
        }
    }

    public void processStopIfPaused() {
        if (getState() == MusicPlayerListener.State.Paused) {
            processStopRequest();
        }
    }

    public void processStopRequest() {
        processStopRequest(true);
    }

    /**
     * With forceStop the player is released from any state, including Preparing and Stopped.
     * Without it, only Playing or Paused are stopped.
     */
    void processStopRequest(boolean forceStop) {
        if (getState() == MusicPlayerListener.State.Playing || getState() == MusicPlayerListener.State.Paused || forceStop) {
            setState(MusicPlayerListener.State.Stopped);

            // let go of all resources...
            relaxResources(true);
            giveUpAudioFocus();
        }
    }

    /**
     * Releases resources used by the service for playback, possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer Indicates whether the Media Player should also be released or not
     */
    void relaxResources(boolean releaseMediaPlayer) {
        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Focus is marked lost only if the helper reports that abandoning succeeded. Without a helper,
     * mAudioFocus stays Focused.
     */
    void giveUpAudioFocus() {
        if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null && mAudioFocusHelper.abandonFocus())
            mAudioFocus = AudioFocus.NoFocusNoDuck;
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and
     * starts/restarts it. This method starts/restarts the MediaPlayer
     * respecting the current audio focus state. So if we have focus, it will
     * play normally; if we don't have focus, it will either leave the
     * MediaPlayer paused or set it to a low volume, depending on what is
     * allowed by the current focus settings. This method assumes mPlayer !=
     * null, so if you are calling it, you have to do so from a context where
     * you are sure this is the case.
     */
    void configAndStartMediaPlayer() {
        if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
            // If we don't have audio focus and can't duck, we have to pause,
            if (mPlayer.isPlaying()) {
                if (AppConfig.DEBUG) FileLog.d(TAG, "configAndStartMediaPlayer(), pause");
                mPlayer.pause();
                setState(MusicPlayerListener.State.Paused);
            }

        } else { // we have audio focus:
            if (mAudioFocus == AudioFocus.NoFocusCanDuck) {
                if (AppConfig.DEBUG) FileLog.d(TAG, "configAndStartMediaPlayer(), DUCK_VOLUME");
                // 0.1 on both channels plays at one tenth of the player's full volume.
                mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // we'll be relatively quiet
            } else {
                if (AppConfig.DEBUG) FileLog.d(TAG, "configAndStartMediaPlayer(), setVolume(1)");
                mPlayer.setVolume(1.0f, 1.0f); // we can be loud again
            }
            // If we were playing when we lost focus, we need to resume playing.
            if (!mPlayer.isPlaying()) {
                if (AppConfig.DEBUG) FileLog.d(TAG, "configAndStartMediaPlayer(), start");
                mPlayer.start();
                setState(MusicPlayerListener.State.Playing);
            }
        }
    }
    /**
     * loopFlag is ignored.
     */
    public void playSong(String playNowDescriptionItem, boolean loopFlag) {
        playSong(playNowDescriptionItem);
    }

    /**
     * This only requests focus and does not start playback. Preparing is excluded.
     */
    public void playSong(String playNowDescriptionItem) {
        if (getState() == MusicPlayerListener.State.Playing || getState() == MusicPlayerListener.State.Paused || getState() == MusicPlayerListener.State.Stopped) {
            tryToGetAudioFocus();
        }
    }

    void tryToGetAudioFocus() {
        if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null && mAudioFocusHelper.requestFocus())
            mAudioFocus = AudioFocus.Focused;
    }

    /**
     * A null path is ignored. setDataSource runs before the state becomes Preparing, so a missing
     * or unreadable file leaves the state unchanged. prepareAsync comes last, so onPrepared always
     * follows the Preparing notification.
     */
    private void playMusic(String playableURL) {
        if (playableURL != null) {
            try {
                createMediaPlayerIfNeeded();
                FileInputStream stream = new FileInputStream(playableURL);
                try {
                    mPlayer.setDataSource(stream.getFD());
                } finally {
                    stream.close();
                }
                setState(MusicPlayerListener.State.Preparing);
                setUpAsForeground("");
                mPlayer.prepareAsync();
            } catch (IllegalStateException ex) {
                if (AppConfig.DEBUG) FileLog.e(TAG, "IllegalStateException playing next song", ex);
            } catch (IOException ex) {
                if (AppConfig.DEBUG) FileLog.e(TAG, "IOException playing next song", ex);
            }

        }
    }

    /** Called when media player is done playing current song. */
    public void onCompletion(MediaPlayer player) {
        onCompletionHelper(false);
    }

    /**
     * Called when media player is done preparing.
     */
    public void onPrepared(MediaPlayer player) {
        // The media player is done preparing. That means we can start playing if we
        // have audio focus.
        setState(MusicPlayerListener.State.Playing);
        configAndStartMediaPlayer();
    }

    /**
     * Marks playback as stopped once a song has finished.
     */
    private void onCompletionHelper(boolean giveUpFocusIfNone) {
        setState(MusicPlayerListener.State.Stopped);
    }

    /**
     * Only logs the request; no notification is shown.
     */
    void setUpAsForeground(String text) {
        if (AppConfig.DEBUG) FileLog.d(TAG, "setUpAsForeground(%s)" + text);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (AppConfig.DEBUG) FileLog.e(TAG, "onError: what=" + what + "extra=" + extra);

        setState(MusicPlayerListener.State.Stopped);
        relaxResources(true);
        onCompletionHelper(true);
        return true; // true indicates we handled the error
    }



    /**
     * Only an active Playing state is restarted, so a pause by the user survives regaining focus.
     */
    public void onGainedAudioFocus() {
        if (AppConfig.DEBUG) FileLog.d(TAG, "onGainedAudioFocus() - " + getState());

        mAudioFocus = AudioFocus.Focused;

        // restart media player with new focus settings
        if (getState() == MusicPlayerListener.State.Playing) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * Called when the audio focus source says we have "partial" focus.
     *
     * @param canDuck Indicates whether the player can continue playing if it "ducks" (lowers its
     *                volume level). If this is false, we must pause the playback instead.
     */
    public void onLostAudioFocus(boolean canDuck) {
        if (AppConfig.DEBUG) FileLog.d(TAG, "onLostAudioFocus(%b)" + canDuck + "state: %s, mCurrentPlayNowDescriptionItem: " +
                getState());

        mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;

        if (mPlayer != null && mPlayer.isPlaying()) {
            configAndStartMediaPlayer();
        }
    }

    /**
     * Listeners receive the Stopped notification before the list is cleared.
     */
    public void distroy() {
        setState(MusicPlayerListener.State.Stopped);

        // let go of all resources...
        relaxResources(true);
        giveUpAudioFocus();
        
        synchronized (mMusicPlayerListeners) {
            mMusicPlayerListeners.clear();
        }
    }

    /**
     * The state is stored before the observer is switched and listeners are notified, so a
     * listener calling getState() sees the new value. Any state other than Playing stops progress
     * reporting.
     */
    public void setState(MusicPlayerListener.State state) {

    	mState = state;
        
        if (mState == MusicPlayerListener.State.Playing)
            mMediaPlayerObserver.start();
        else 
            mMediaPlayerObserver.stop();

        notifyMusicPlayerListeners(state);
    }

    /**
     * Callbacks run on the caller's thread while holding the list lock. A listener must not add or
     * remove listeners from inside a callback, because that would change the list during
     * iteration.
     */
    protected void notifyMusicPlayerListeners(MusicPlayerListener.State state) {
        synchronized (mMusicPlayerListeners) {
            for (MusicPlayerListener listener : mMusicPlayerListeners) {
                listener.onMusicPlayerStatusChanged(state);
            }
        }
    }

    public MusicPlayerListener.State getState() {
        return mState;
    }

    protected List<MusicPlayerListener> mMusicPlayerListeners = new ArrayList<MusicPlayerListener>();

    /**
     * Each start() launches a new thread, and an older one ends at its next pass. While Playing,
     * it reports duration and position to listeners every 500 ms; otherwise it checks again every
     * second. Listeners are called on this background thread, so view updates must be posted to
     * the UI thread.
     */
    class MediaPlayerObserver implements Runnable {
        private AtomicBoolean mActive = new AtomicBoolean(true);
        private volatile Thread mThread;
    
        public void start() {
            mActive.set(true);
            mThread = new Thread(this);
            mThread.start();
        }
    
        /**
         * This only clears the flag. The thread exits after its current sleep, which takes up to
         * one second.
         */
        public void stop() {
            mActive.set(false);
        }
        
        @Override
        public void run() {
            while(mActive.get() && mThread == Thread.currentThread()) {

                // The main thread may release the player at any time, so it is read once and a
                // released player's IllegalStateException ends this report.
                MediaPlayer player = mPlayer;
                if (getState() == MusicPlayerListener.State.Playing && player != null) {
                
                    synchronized (mMusicPlayerListeners) {
                        try {
                            for (MusicPlayerListener listener : mMusicPlayerListeners)
                            {
                                listener.onMusicPlayerProgressChanged(null, getProperDuration(), player.getCurrentPosition());
                            }
                        } catch (IllegalStateException e) {
                        }
                    }
                    
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                Thread.yield();
            }
        }
    }


    /**
     * A listener already in the list is not added twice.
     */
    public void addMusicPlayerListener(MusicPlayerListener listener) {
        synchronized (mMusicPlayerListeners) {
            if (mMusicPlayerListeners.contains(listener) == false)
            {
                mMusicPlayerListeners.add(listener);
            }
        }
    }

    /**
     * When the last listener leaves during Playing or Preparing, the notification is enabled 500
     * ms later.
     */
    public void removeMusicPlayerListener(MusicPlayerListener listener) {
        synchronized (mMusicPlayerListeners) {
            if (mMusicPlayerListeners.contains(listener) == true) {
                mMusicPlayerListeners.remove(listener);
            }

            if (mMusicPlayerListeners.size() == 0) {
                if ((getState() == MusicPlayerListener.State.Playing)
                        || (getState() == MusicPlayerListener.State.Preparing)
                        ) {
                    setNotificationEnable(true);
                }
            }
        }
    }


    protected void startMyMusicPlayer() {
    }

    /**
     * MediaPlayer reports -1 when no duration is known. That value and a missing player both give
     * 0, so progress bars get a non-negative maximum.
     */
    public int getProperDuration() {
        int duration = 0;
        if (mPlayer == null) return duration;
        if ((duration = mPlayer.getDuration()) <= 0) {
            duration = 0;
        }
        return duration;
    }

    /**
     * Same clamping as getProperDuration. A missing player or negative position gives 0.
     */
    public int getCurrentPlayPosition() {
        int position = 0;
        if (mPlayer == null) return position;
        if ((position = mPlayer.getCurrentPosition()) <= 0) {
            position = 0;
        }
        return position;
    }
}
