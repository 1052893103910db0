// Stand-in for Google Analytics' Tracker. The real SDK posts every hit to Google's servers, which
// these machines must not reach; this plain stand-in takes the hits and logs them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the values it is given and logs each hit sent, with them.
 */
public class Tracker {

	private static final String TAG = "Tracker";
	private final Map<String, String> mValues = new HashMap<String, String>();
	private boolean mExceptionReporting;
	private boolean mAutoActivityTracking;

	Tracker(String a_TrackingId) {
		mValues.put("tid", a_TrackingId);
	}

	/**
	 * Sets the screen name sent with later hits.
	 */
	public void setScreenName(String a_Name) {
		mValues.put("cd", a_Name);
	}

	/**
	 * Sets the app name sent with later hits.
	 */
	public void setAppName(String a_Name) {
		mValues.put("an", a_Name);
	}

	/**
	 * Sets the app version sent with later hits.
	 */
	public void setAppVersion(String a_Version) {
		mValues.put("av", a_Version);
	}

	/**
	 * Keeps whether uncaught exceptions are to be reported.
	 */
	public void enableExceptionReporting(boolean a_Enable) {
		mExceptionReporting = a_Enable;
	}

	/**
	 * Keeps whether activity starts are to be tracked on their own.
	 */
	public void enableAutoActivityTracking(boolean a_Enable) {
		mAutoActivityTracking = a_Enable;
	}

	/**
	 * Logs the hit with the tracker's values.
	 */
	public void send(Map<String, String> a_Hit) {
		Map<String, String> hit = new HashMap<String, String>(mValues);
		hit.putAll(a_Hit);
		Log.i(TAG, "hit " + hit);
	}
}
