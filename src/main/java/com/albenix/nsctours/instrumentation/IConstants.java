/*
 * Shared string constants for analytics: event categories and actions, click labels, and property
 * keys. InstrumentationManager implements this interface, so its visitScreen uses
 * CATAGORY_SCREEN_VISIT and ACTION_SCREEN_VISIT, and its buttonClick and event methods use
 * CATAGORY_EVENT. The CLICK_ values and the property keys are plain strings that callers pass in
 * as the action or label of an event.
 */
package com.albenix.nsctours.instrumentation;

public interface IConstants {

    /**
     * GA ACTIONS
     */
    public static final String CATAGORY_SCREEN_VISIT = "UI";
    /**
     * CATAGORY_SCREEN_VISIT has the same value. Screen visits sent through
     * GoogleAnalyticsImplementation carry only their label as a screen name, so of the two
     * categories only this one reaches event hits.
     */
    public static final String CATAGORY_EVENT = "UI";
    public static final String ACTION_SCREEN_VISIT = "ScreenVisit";
    public static final String ACTION_SCREEN_RESUME = "r";
    public static final String ACTION_SCREEN_PAUSE = "p";

    /**
     * These values are sent unchanged as event fields, so editing one changes the text recorded on
     * every later hit for that click.
     */
    public static final String CLICK_DONATE_TODAY = "Donate Today";
    public static final String CLICK_ABOUT_US = "About Us";
    public static final String CLICK_DIRECTIONS = "Directions";
    public static final String CLICK_GETTING_HERE = "Getting Here";
    public static final String CLICK_TOUR_HOME = "Tour Home";
    public static final String CLICK_TAKE_TOUR = "Take Tour";
    public static final String CLICK_JOINT_SUPPORT = "Joint and Support";
    public static final String CLICK_SUBSTOP_TRANSCRIPT = "View Substop Transcript";
    public static final String CLICK_TOGGLE_SUBSTOP_AUDIO = "Toggle Substop Audio";
    public static final String CLICK_EXPLORE = "Explore";


    /**
     * This group covers download actions. AUTO_DOWNLOAD_NOW is the one entry here without the
     * CLICK_ prefix.
     */
    public static final String CLICK_SELECT_LANGUAGE = "Select Language";
    public static final String CLICK_DOWNLOAD_TOURS = "Download Tours";
    public static final String CLICK_CANCEL_DOWNLOAD_TOURS = "Download Cancel";
    public static final String CLICK_DOWNLOAD_NOW = "Download Now";
    public static final String AUTO_DOWNLOAD_NOW = "Auto Download";
    public static final String CLICK_DELETE_TOUR = "Delete Tour";
    public static final String CLICK_APP_FEEDBACK = "AppFeedback";
    public static final String CLICK_ROOM_TRANSCRIPT = "View Room Transcript";
    public static final String CLICK_FLOOR_MAP = "Floor Map";
    public static final String CLICK_IMAGE_ENLARGE = "Enlarge Image";
    public static final String CLICK_FAILED_DOWNLOAD_TOURS = "Download Failed";

    public static final String CLICK_AUDIO_LABELS = "Audio Labels";
    public static final String CLICK_HIDE_AUDIO_LABELS = "Hide Audio Labels";
    public static final String CLICK_TOGGLE_ROOM_AUDIO = "Toggle Main Audio";

    public static final String CLICK_PLAY_BUTTON = "Play Next Audio";
    public static final String CLICK_SHARE = "Share";
    public static final String CLICK_STORES = "Stores";
    public static final String CLICK_EVENTS = "Events";

    /**
     * SEGMENT PROPERTIES
     */
    public static final String ACTION_TYPE = "a";
    /**
     * These are property key names. GoogleAnalyticsImplementation sends none of them; it sends
     * only category, action and label.
     */
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String LCID = "lcid";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_SEGMENT = "event";
    public static final String SEGMENT_STATE = "state";



    /**
     * Segment core identifiers
     */
    public static final String SEGMENT_CUSTOM_EVENT = "custom_event";
    public static final String ACTION = "action";

}
