/*
 * Keeps the AsyncTask handed to taskCancel so that cancel and isCancelled act on that task, and
 * stores an application context; progress is ignored and errors are reported unhandled by default.
 */
package com.albenix.nsctours.tools;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AbstractGuiCallback<T> implements GuiCallback<T> {

    private AsyncTask<Void, Void, Void> mTask;

    public void onProgress(Object state) {
    }

    @Override
    public boolean onError(Exception e) {
        return false;
    }

    @Override
    public void cancel() {
        if (mTask != null) {
            // Passing false marks the task cancelled without interrupting its running thread.
            mTask.cancel(false);
        }
    }

    @Override
    public boolean isCancelled() {
        // Reports false until taskCancel has supplied a task.
        return mTask != null && mTask.isCancelled();
    }

    @Override
    public void taskCancel(AsyncTask task) {
        this.mTask = task;
    }

    Context mApplicationContext;

    public void setApplicationContext(final Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
