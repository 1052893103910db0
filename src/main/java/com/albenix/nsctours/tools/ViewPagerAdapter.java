/*
 * Supplies one MansionViewFragment page for each image resource id. Each fragment gets its id, its
 * page position and the clickable flag fixed at construction.
 */
package com.albenix.nsctours.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albenix.nsctours.fragments.MansionViewFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
	private int[] mImageResources;
	private final int mSize;
	private boolean mClickable;

	public ViewPagerAdapter(FragmentManager a_FragmentManager , int[] a_ImageIds, boolean a_Clickable)
	{
		super(a_FragmentManager);
		mImageResources = a_ImageIds;
		// A null or empty array yields a count of 0, so no page is requested and getItem never
		// indexes the array.
		if (mImageResources != null && mImageResources.length>0)
		{
			mSize = mImageResources.length;
		}
		else
		{
			mSize = 0;
		}
		mClickable = a_Clickable;
		
	}

	@Override 
	public Fragment getItem(int position)
	{
		return MansionViewFragment.newInstance(mImageResources[position], position , mClickable);
	}

	@Override 
	public int getCount()
	{
		return mSize;
	}
}
