package com.albenix.nsctours.instrumentation;

/**
 * Base of the analytics events: a category, an action and a label, as the tracker sends them.
 */
public abstract class Event {

	private final String mCategory;
	private final String mAction;
	private final String mLabel;

	/**
	 * @param a_Category - Event category
	 * @param a_Action - Event action
	 * @param a_Label - Event label
	 */
	public Event(String a_Category, String a_Action, String a_Label) {
		mCategory = a_Category;
		mAction = a_Action;
		mLabel = a_Label;
	}

	/**
	 * @return The event category
	 */
	public String getCategory() {
		return mCategory;
	}

	/**
	 * @return The event action
	 */
	public String getAction() {
		return mAction;
	}

	/**
	 * @return The event label
	 */
	public String getLabel() {
		return mLabel;
	}

	/**
	 * @return The class, category, action and label, for logging
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [category=" + mCategory + ", action=" + mAction + ", label=" + mLabel + "]";
	}
}
