// Stand-in for the SlidingMenu library's SlidingFragmentActivity, which no package registry
// serves: a small working replacement with only the members this app calls. The content view and
// the behind (menu) view share one root, so both are in the activity's view tree.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose window holds the content and, above it, the SlidingMenu with the
 * behind view.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;
	private FrameLayout mRoot;
	private FrameLayout mContent;

	/**
	 * Returns the menu panel, creating it on first use.
	 */
	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
		}
		return mSlidingMenu;
	}

	/**
	 * Puts the layout into the content part of the root, and the root into the window.
	 */
	@Override
	public void setContentView(int a_LayoutResId) {
		if (mRoot == null) {
			mRoot = new FrameLayout(this);
			mContent = new FrameLayout(this);
			mRoot.addView(getSlidingMenu());
			mRoot.addView(mContent);
			super.setContentView(mRoot);
		}
		mContent.removeAllViews();
		getLayoutInflater().inflate(a_LayoutResId, mContent, true);
	}

	/**
	 * Makes the layout the behind view, in place of any earlier one.
	 */
	public void setBehindContentView(int a_LayoutResId) {
		getSlidingMenu().removeAllViews();
		getLayoutInflater().inflate(a_LayoutResId, getSlidingMenu(), true);
	}
}
