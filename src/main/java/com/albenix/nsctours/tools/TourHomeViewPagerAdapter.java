/*
 * Supplies one TourHomeFragment page for each TMansion in the given array. The array reference and
 * its length are fixed at construction.
 */
package com.albenix.nsctours.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.fragments.TourHomeFragment;

public class TourHomeViewPagerAdapter extends FragmentPagerAdapter
{
	private TMansion[] mMansionResources;
	private final int mSize;

	public TourHomeViewPagerAdapter(FragmentManager a_FragmentManager , TMansion[] a_Mansions)
	{
		super(a_FragmentManager);
		this.mMansionResources = a_Mansions;
		// A null or empty array gives a count of 0, so the pager requests no page and getItem
		// never indexes the array.
		if (mMansionResources != null && mMansionResources.length>0)
		{
			this.mSize = mMansionResources.length;
		}
		else
		{
			this.mSize = 0;
		}
		
	}

	@Override 
	public Fragment getItem(int position)
	{
		return TourHomeFragment.newInstance(mMansionResources[position]);
	}

	@Override 
	public int getCount()
	{
		return mSize;
	}
}
