// Stand-in for the SlidingMenu library's SlidingMenu, which no package registry serves: a small
// working replacement with only the members this app calls. It is the menu panel laid over the
// content; toggle() shows or hides it and showContent() hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the behind (menu) view. Gone until shown; when shown it covers the content except for the
 * behind offset at its right.
 */
public class SlidingMenu extends FrameLayout {

	/** Touch mode: the menu may be dragged open from the edge of the content. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Touch mode: the menu may be dragged open from anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** Touch mode: touching the content does not open the menu. */
	public static final int TOUCHMODE_NONE = 2;

	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mShadowWidth;
	private int mShadowDrawableRes;
	private float mFadeDegree;

	/**
	 * Creates the hidden menu panel, filling its parent.
	 */
	public SlidingMenu(Context a_Context) {
		super(a_Context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setVisibility(GONE);
		// Touches on the open menu must not reach the content below it.
		setClickable(true);
		// Raised, so it is drawn and touched above the content though it comes first in the view
		// tree, where findViewById meets the menu's views (android.R.id.list) before the content's.
		setTranslationZ(1);
	}

	/**
	 * Shows the menu if hidden, else hides it.
	 */
	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	/**
	 * Hides the menu so the content shows.
	 */
	public void showContent() {
		setVisibility(GONE);
	}

	/**
	 * Keeps the touch mode (TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE).
	 */
	public void setTouchModeAbove(int a_Mode) {
		mTouchModeAbove = a_Mode;
	}

	/**
	 * Keeps the shadow width read from a dimension resource.
	 */
	public void setShadowWidthRes(int a_ResId) {
		mShadowWidth = getResources().getDimensionPixelSize(a_ResId);
	}

	/**
	 * Keeps the shadow drawable resource.
	 */
	public void setShadowDrawable(int a_ResId) {
		mShadowDrawableRes = a_ResId;
	}

	/**
	 * Leaves the given dimension of content showing at the right of the open menu.
	 */
	public void setBehindOffsetRes(int a_ResId) {
		((MarginLayoutParams) getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(a_ResId);
		requestLayout();
	}

	/**
	 * Keeps the fade degree (0 to 1) of the menu.
	 */
	public void setFadeDegree(float a_Degree) {
		mFadeDegree = a_Degree;
	}
}
