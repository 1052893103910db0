/*
 * Event subclass for button clicks; adds nothing to Event.
 */
package com.albenix.nsctours.instrumentation;

public class ClickEvent extends Event {

    public ClickEvent(String category, String action, String label) {
        super(category, action, label);
    }
}
