/*
 * Holds the Android context, the tracker server id and an optional app id, all fixed at
 * construction. GoogleAnalyticsImplementation reads only getServer from it and takes its context
 * from its own initialise argument.
 */
package com.albenix.nsctours.instrumentation;

import android.content.Context;

/**
 * GA Configuration requires the local context to retrieve package information and the reference of the
 * server.
 */
public class GoogleAnalyticsConfiguration implements IConfiguration {

    private final Context context;
    private final String server;
    private final String appId;

    public GoogleAnalyticsConfiguration(Context context, String server, String appId) {
        this.context = context;
        this.server = server;
        this.appId = appId;
    }

    public GoogleAnalyticsConfiguration(Context context, String server) {
        this.context = context;
        this.server = server;
        // The two-argument form leaves appId null, so callers of getAppId must handle null.
        this.appId = null;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
    public String getServer() {
        return server;
    }
}
