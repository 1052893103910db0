/*
 * Callback reporting each download state change, with an optional message object.
 */
package com.albenix.nsctours.service;

public interface DownloadFileListner {
	
	public enum State {
		Stopped,
		Starting,
		Started,
		Failed,
		Aborted
	}

	public void onDownloadProcessStatusChanged(State newState, Object message);
}
