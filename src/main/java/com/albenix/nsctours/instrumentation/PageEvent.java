package com.albenix.nsctours.instrumentation;

/**
 * Encapsulates a page event
 */
public class PageEvent extends Event {

    /**
     * Screen view event; its label becomes the tracker's screen name.
     */
    public PageEvent(String category, String action, String label) {
        super(category, action, label);
    }

}
