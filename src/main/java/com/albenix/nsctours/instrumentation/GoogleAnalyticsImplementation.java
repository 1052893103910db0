/*
 * Sends analytics hits through a single Google Analytics Tracker, one hit per call with no local
 * queue. The initialise(config, context) method must run first: it stores the context, accepts
 * only a GoogleAnalyticsConfiguration, and builds the tracker for the configured server with app
 * name and version taken from package info. Until then tracker is null. addEvent sends an event
 * hit built from the event's category, action and label. addScreenVisitEvent sets the label as the
 * screen name and sends a screen view. The public methods that touch the tracker are synchronized
 * on the instance, so one thread's screen name is not mixed into another's hit.
 */
package com.albenix.nsctours.instrumentation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.albenix.nsctours.app.AppConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The GoogleAnalytics implementation. This sends single calls to the GA server and does not queue requests.
 */
public class GoogleAnalyticsImplementation implements IImplementation {

    static final String TAG = GoogleAnalyticsImplementation.class.getSimpleName();
    boolean forceSendEvents;
    private Tracker tracker;
    private GoogleAnalytics analytics;
    private boolean initialised;
    private Context mContext;
    private GoogleAnalyticsConfiguration mConfiguration;


    public GoogleAnalyticsImplementation() {
    }


    /**
     * Synchronised to ensure thread safe behaviour
     */
    @Override
    public synchronized boolean addEvent(Event event) {
        boolean result = false;
        if (event != null) {
            Log.d(TAG, "GoogleAnalyticsImplementation.addEvent : " + event.toString());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(event.getCategory())
                    .setAction(event.getAction())
                    .setLabel(event.getLabel())
                    .build());
        } else {
            Log.d(TAG, "GoogleAnalyticsImplementation.addEvent invalid parameter");
        }
        return result;
    }


    /**
     * Synchronised to ensure thread safe behaviour
     */
    @Override
    public synchronized boolean addScreenVisitEvent(Event event) {
        boolean result = false;
        if (event != null) {
            Log.d(TAG, "GoogleAnalyticsImplementation.addScreenVisitEvent : " + event.toString());
            // The screen name is set on the tracker itself and persists for later hits. For
            // example, visitScreen("Tour Home") leads to a screen view named Tour Home.
            tracker.setScreenName(event.getLabel());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } else {
            Log.d(TAG, "GoogleAnalyticsImplementation.addScreenVisitEvent invalid parameter");
        }
        return result;
    }

    @Override
    public synchronized void destroy() {
        Log.d(TAG, "GoogleAnalyticsImplementation.destroy");
        // Clean up.
        if (initialised) {
            // Clearing the flag lets a later initialise call build a new tracker. The existing
            // tracker and analytics references are kept.
            initialised = false;
        }
    }

    @Override
    public void setForceSendEvents(boolean flag) {
        forceSendEvents = flag;
        if (initialised) {
        }
    }


    private void initialise() {
        // Once setup has succeeded, repeat calls do nothing.
        if (!initialised) {
            try {
                analytics = GoogleAnalytics.getInstance(mContext);
                tracker = analytics.newTracker(this.mConfiguration.getServer());
                tracker.enableExceptionReporting(true);
                // Automatic activity tracking is off, so screen views come only from
                // addScreenVisitEvent.
                tracker.enableAutoActivityTracking(false);
                setApplicationDetails();
                initialised = true;
            } catch (Exception ex) {
                // Any setup failure leaves initialised false, so the next initialise call retries
                // the whole setup.
                Log.e(TAG, "GoogleAnalyticsImplementation.initialise", ex);
            }
        }
    }


    /**
     * Sets the app name and version on the tracker from the package information.
     */
    private void setApplicationDetails() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (packageInfo != null && tracker != null) {
                // labelRes is the resource id of the application label, which is resolved to text
                // through the context's resources.
                int stringId = packageInfo.applicationInfo.labelRes;
                tracker.setAppName(mContext.getResources().getString(stringId));
                tracker.setAppVersion(packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param config  The configuration for the google analytics implementation
     * @param context The current application context
     */
    @Override
    public synchronized void initialise(IConfiguration config, Context context) {
        if (AppConfig.DEBUG) {
            Log.d(TAG, "GoogleAnalyticsImplementation.initialise");
        }
        // The context is stored before the type check, so even a rejected config replaces
        // mContext.
        this.mContext = context;
        // A null config also fails instanceof and throws IllegalArgumentException.
        if (config instanceof GoogleAnalyticsConfiguration) {
            this.mConfiguration = (GoogleAnalyticsConfiguration) config;
            initialise();
        } else {
            throw new IllegalArgumentException("only a GoogleAnalyticsImplementation object can be passed");
        }
    }
}
