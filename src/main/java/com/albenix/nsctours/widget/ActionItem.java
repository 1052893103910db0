package com.albenix.nsctours.widget;

/**
 * One row of a QuickAction: an action id and a title.
 */
public class ActionItem {

	private final int mActionId;
	private final String mTitle;
	private boolean mSticky;

	/**
	 * @param a_ActionId - Id handed to the click listener
	 * @param a_Title - Title shown in the row
	 */
	public ActionItem(int a_ActionId, String a_Title) {
		mActionId = a_ActionId;
		mTitle = a_Title;
	}

	/**
	 * @return The action id
	 */
	public int getActionId() {
		return mActionId;
	}

	/**
	 * @return The title
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * @param a_Sticky - True to keep the popup open when this row is tapped
	 */
	public void setSticky(boolean a_Sticky) {
		mSticky = a_Sticky;
	}

	/**
	 * @return True when a tap on this row leaves the popup open
	 */
	public boolean isSticky() {
		return mSticky;
	}
}
