/*
 * Implements the analytics API by forwarding every call to a delegate IImplementation set with
 * configure. Until a delegate is set, each forwarding call does nothing and returns false. The
 * expected order is configure, then initialise, then events. visitScreen, buttonClick and event
 * build PageEvent or ClickEvent objects from the IConstants categories and pass them to the
 * delegate.
 */
package com.albenix.nsctours.instrumentation;

import android.content.Context;

public class InstrumentationManager implements IImplementation, IConstants {

    private IImplementation implementation;
    private String app = "";
    private String lcid = "";
    private Context mContext;

    public InstrumentationManager() {
    }

    public InstrumentationManager(Context context) {
        this.mContext = context;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    /**
     * Replacing the delegate does not initialise it; initialise must be called afterwards.
     */
    public void configure(IImplementation impl) {
        this.implementation = impl;
    }


    /**
     * For example, visitScreen("Tour Home") builds PageEvent("UI", "ScreenVisit", "Tour Home").
     */
    public boolean visitScreen(String tag) {
        Event se = new PageEvent(CATAGORY_SCREEN_VISIT, ACTION_SCREEN_VISIT, tag);
        return addScreenVisitEvent(se);
    }


    public boolean buttonClick(String buttonAction, String buttonName) {
        Event se = new ClickEvent(CATAGORY_EVENT, buttonAction, buttonName);
        return addEvent(se);
    }

    public boolean leaveScreen(String tag) {
        return false;
    }


    public boolean addCustomEvent(String table, String... value) {
        return false;
    }

    /**
     * Builds the same ClickEvent as buttonClick; only the parameter names differ.
     */
    public boolean event(String action, String name) {
        Event se = new ClickEvent(CATAGORY_EVENT, action, name);
        return addEvent(se);
    }



    /**
     *
     * @param config  The configuration for the google analytics implementation
     * @param context The current application context
     */
    @Override
    public void initialise(IConfiguration config, Context context) {
        // Calling this before configure does nothing, and a delegate configured later stays
        // uninitialised.
        if(implementation != null){
            implementation.initialise(config, context);
        }
    }

    @Override
    public boolean addEvent(Event event) {
        if(implementation != null){
            return implementation.addEvent(event);
        }
        return false;
    }

    @Override
    public boolean addScreenVisitEvent(Event event) {
        if(implementation != null){
            return implementation.addScreenVisitEvent(event);
        }
        return false;
    }


    @Override
    public void setForceSendEvents(boolean flag) {

    }

    @Override
    public void destroy() {

    }
}
