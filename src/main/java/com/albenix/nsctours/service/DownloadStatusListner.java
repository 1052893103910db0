/*
 * Callback receiving a numeric result code with its data bundle.
 */
package com.albenix.nsctours.service;

import android.os.Bundle;

public interface DownloadStatusListner {
	public void onReceiveResult(int resultCode, Bundle data);
}
