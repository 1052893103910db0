/*
 * Copies the duration and position last passed to setParams onto a seek bar and shows the pause
 * icon on the toggle-playback image whenever it runs. Callers store fresh values with setParams
 * and then post this runnable; because it changes views, it must run on the UI thread.
 */
package com.albenix.nsctours.musicplayer;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;

public class PlayerProgressRunnable implements Runnable {
    public  SeekBar mBarToUpdate = null;
    public  ImageView mImageToUpdate = null;
    private String mStringDuration;
    private int mDuration;
    private int mCurrentPosition;
    /**
     * While true, run still sets the bar's maximum but skips setProgress, so a bar the user is
     * dragging is not pulled back to the playback position.
     */
    public boolean mTrackingTouchFlag = false;

    public PlayerProgressRunnable(SeekBar a_Progress, ImageView a_TogglePlayback) {
        if (AppConfig.DEBUG) FileLog.d("", "Progress bar to update mBarToUpdate :" + a_Progress.getId());
        mBarToUpdate = a_Progress;
        mImageToUpdate = a_TogglePlayback;
    }

    public void setParams(int  duration, int currentPosition ){
        mDuration        = duration;
        mStringDuration = String.format("%s", mDuration);
        if (AppConfig.DEBUG) FileLog.d("", "mStringDuration :" + mStringDuration);
        mCurrentPosition = currentPosition;
    }

    @Override
    public void run() {
        if(mBarToUpdate != null) {
            if (AppConfig.DEBUG) FileLog.d("DEBUGGING", "Updating bar in run method to update mBarToUpdate :" + mBarToUpdate.getId());
            mBarToUpdate.setMax(mDuration);
        }
        if(mBarToUpdate != null && (mTrackingTouchFlag == false)) {
            mBarToUpdate.setProgress(mCurrentPosition);
        }

        if (mImageToUpdate != null) {
            // The icon is set to pause on every run, whatever the stored values.
            mImageToUpdate.setBackgroundResource( R.drawable.icon_pause);
        }
    }
}
