package com.albenix.nsctours.instrumentation;

import android.content.Context;

/**
 * A common definition of the client API for the event library.
 */
public interface IImplementation {

    /**
     * Add an event.
     */
    public boolean addEvent(Event event);

    /**
     * Add a screen visit event.
     */
    public boolean addScreenVisitEvent(Event event);

    /**
     * Cleanup on exit.
     */
    public void destroy();

    /**
     * Initialises the library with the necessary configuration
     */
    public void initialise(IConfiguration config, Context context);

    /**
     * Callers may set this before or after initialise; GoogleAnalyticsImplementation keeps the
     * flag either way.
     */
    public void setForceSendEvents(boolean flag);


}
