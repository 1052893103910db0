// Stand-in for Google Analytics' GoogleAnalytics. The real SDK posts every hit to Google's
// servers, which these machines must not reach; this plain stand-in makes trackers that only log.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	/**
	 * Returns the one instance.
	 */
	public static synchronized GoogleAnalytics getInstance(Context a_Context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/**
	 * Returns a new tracker for the tracking id.
	 */
	public Tracker newTracker(String a_TrackingId) {
		return new Tracker(a_TrackingId);
	}
}
