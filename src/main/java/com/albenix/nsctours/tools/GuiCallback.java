package com.albenix.nsctours.tools;

import android.os.AsyncTask;

/**
 * Callback interface for tasks that report back to the UI.
 */
public interface GuiCallback<T> extends Callback<T> {
	public boolean onError(Exception e);
	public void onProgress(Object progress, Object detail);
	public boolean isCancelled();
	public void cancel();
	public void onSuccess(T result);
    /**
     * Receives the task to stop; it takes no params and reports no progress or result.
     */
    void taskCancel(AsyncTask<Void, Void, Void> resourceFetchTask);
}
