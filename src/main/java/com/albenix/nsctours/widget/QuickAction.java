package com.albenix.nsctours.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albenix.nsctours.app.AppResProxy;

import java.util.ArrayList;

/**
 * A popup at an anchor view holding a row per action item. A tap on a row is reported to the
 * OnActionItemClickListener and closes the popup unless the item is sticky.
 */
public class QuickAction {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	/** Window animations by animation style: 1 left, 2 right, 3 centre, 4 reflect, 0 centre. */
	private static final int[] ANIM_UP = {AppResProxy.style.Animations_PopUpMenu_Center, AppResProxy.style.Animations_PopUpMenu_Left,
			AppResProxy.style.Animations_PopUpMenu_Right, AppResProxy.style.Animations_PopUpMenu_Center, AppResProxy.style.Animations_PopUpMenu_Reflect};
	private static final int[] ANIM_DOWN = {AppResProxy.style.Animations_PopDownMenu_Center, AppResProxy.style.Animations_PopDownMenu_Left,
			AppResProxy.style.Animations_PopDownMenu_Right, AppResProxy.style.Animations_PopDownMenu_Center, AppResProxy.style.Animations_PopDownMenu_Reflect};

	private final LayoutInflater mInflater;
	private final int mOrientation;
	private final View mRootView;
	private final ViewGroup mTrack;
	private final PopupWindow mWindow;
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;
	private int mAnimStyle;

	/**
	 * Called when a row is tapped.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * Called when the popup closes.
	 */
	public interface OnDismissListener {
		void onDismiss();
	}

	/**
	 * @param a_Context - Context to inflate the popup with
	 * @param a_Orientation - HORIZONTAL or VERTICAL rows
	 */
	public QuickAction(Context a_Context, int a_Orientation) {
		mInflater = LayoutInflater.from(a_Context);
		mOrientation = a_Orientation;
		mRootView = mInflater.inflate(a_Orientation == VERTICAL ? AppResProxy.layout.popup_vertical : AppResProxy.layout.popup_horizontal, null);
		mTrack = (ViewGroup) mRootView.findViewById(AppResProxy.id.tracks);
		mWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup close it.
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(() -> {
			if (mDismissListener != null) mDismissListener.onDismiss();
		});
	}

	/**
	 * Adds a row for an item at the next position.
	 * @param a_Item - The item
	 */
	public void addActionItem(final ActionItem a_Item) {
		final int pos = mActionItems.size();
		mActionItems.add(a_Item);
		if (mOrientation == HORIZONTAL && pos > 0) {
			mTrack.addView(mInflater.inflate(AppResProxy.layout.horiz_separator, mTrack, false));
		}
		View row = mInflater.inflate(mOrientation == VERTICAL ? AppResProxy.layout.action_item_vertical : AppResProxy.layout.action_item_horizontal, mTrack, false);
		((TextView) row.findViewById(AppResProxy.id.tv_title)).setText(a_Item.getTitle());
		row.setOnClickListener(a_View -> {
			if (mItemClickListener != null) mItemClickListener.onItemClick(this, pos, a_Item.getActionId());
			if (!a_Item.isSticky()) dismiss();
		});
		mTrack.addView(row);
	}

	/**
	 * @param a_Pos - Position of the item, in the order added
	 * @return The item
	 */
	public ActionItem getActionItem(int a_Pos) {
		return mActionItems.get(a_Pos);
	}

	/**
	 * @param a_Listener - Listener told of row taps
	 */
	public void setOnActionItemClickListener(OnActionItemClickListener a_Listener) {
		mItemClickListener = a_Listener;
	}

	/**
	 * @param a_Listener - Listener told when the popup closes
	 */
	public void setOnDismissListener(OnDismissListener a_Listener) {
		mDismissListener = a_Listener;
	}

	/**
	 * Sets the animation of the next show: 1 grow from left, 2 from right, 3 from centre, 4
	 * reflect; 0 (the default) centre.
	 * @param a_AnimStyle - The animation style
	 */
	public void setAnimStyle(int a_AnimStyle) {
		mAnimStyle = a_AnimStyle;
	}

	/**
	 * Shows the popup at the anchor, its arrow pointing at it.
	 * @param a_Anchor - View the popup is shown at
	 * @param a_Above - True to show it above the anchor, false below
	 */
	public void show(View a_Anchor, boolean a_Above) {
		mRootView.findViewById(AppResProxy.id.arrow_up).setVisibility(a_Above ? View.GONE : View.VISIBLE);
		mRootView.findViewById(AppResProxy.id.arrow_down).setVisibility(a_Above ? View.VISIBLE : View.GONE);
		mWindow.setAnimationStyle((a_Above ? ANIM_UP : ANIM_DOWN)[mAnimStyle]);
		mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		mWindow.showAsDropDown(a_Anchor, 0, a_Above ? -a_Anchor.getHeight() - mRootView.getMeasuredHeight() : 0);
	}

	/**
	 * Closes the popup.
	 */
	public void dismiss() {
		mWindow.dismiss();
	}
}
