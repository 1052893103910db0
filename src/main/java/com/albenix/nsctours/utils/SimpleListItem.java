/*
 * Holds one list row's label, icon resource id and an optional extra label. The two-argument
 * constructor leaves the extra label null, so readers of getExtraItemLabel must allow for null.
 */
package com.albenix.nsctours.utils;

public class SimpleListItem
{
	private String mLabel;
	/**
	 * Stored as given; nothing here checks that it is a valid resource id.
	 */
	private int mIconRes;
	private String mExtraLabel;
	
	public SimpleListItem(String a_Label , int a_IconResId)
	{
		this.mLabel = a_Label;
		this.mIconRes = a_IconResId;
		this.mExtraLabel = null;
	}
	
	public SimpleListItem(String a_Label , int a_IconResId, String a_ExtraLabel)
	{
		this.mLabel = a_Label;
		this.mIconRes = a_IconResId;
		this.mExtraLabel = a_ExtraLabel;
	}
	
	public String getMenuItemLabel()
	{
		return mLabel;
	}
	
	public void setMenuItemLabel(String a_Label)
	{
		this.mLabel = a_Label;
	}

	public int getMenuItemIconId()
	{
		return mIconRes;
	}
	
	public void setMenuItemIconId(int a_IconResId)
	{
		this.mIconRes = a_IconResId;
	}
	
	public String getExtraItemLabel()
	{
		return mExtraLabel;
	}
	
	public void setExtraItemLabel(String a_ExtraLabel)
	{
		this.mExtraLabel = a_ExtraLabel;
	}
}
