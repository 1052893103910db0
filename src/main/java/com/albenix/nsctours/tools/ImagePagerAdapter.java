/*
 * Serves a pager with one image detail fragment per entry in the path array. getItem creates each
 * fragment on demand from the stored context and the path at that position.
 */
package com.albenix.nsctours.tools;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.albenix.nsctours.displayingbitmaps.ui.ImageDetailFragment;

/**
 * A pager adapter showing one image detail fragment per image path.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter
{
    private final Context mContext;
    private String[] mImages;
    private final int mSize;

    public ImagePagerAdapter(final Context context, final FragmentManager fm, String[] images)
    {
        super(fm);
        mContext = context;
        this.mImages = images;
        // The count is fixed here; a null or empty array gives 0 pages, so getItem is never asked
        // to index a null array.
        mSize = (mImages != null && mImages.length > 0)? mImages.length : 0;
    }

    @Override
    public int getCount()
    {
        return mSize;
    }

    @Override
    public Fragment getItem(final int position)
    {
        return ImageDetailFragment.newInstance(mContext, mImages[position]);
    }
}
