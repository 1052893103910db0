/*
 * Supplies floor map room rows to a list view. getView takes the SimpleListItem at the requested
 * position from the list given to the constructor. On first use it inflates the room row layout
 * and caches its three child views in a ViewHolder stored as the row's tag; it then sets the icon,
 * label and extra label and applies the app font. Recycled rows read the holder back from the tag
 * instead. getCount reports the size of the same list, and onDistroy drops the references to it.
 */
package com.albenix.nsctours.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.SimpleListItem;

import java.util.ArrayList;

public class FloorMapListAdapter extends ArrayAdapter<SimpleListItem>
{
    public static final String TAG = "FloorMapListAdapter :-";
    private SimpleListItem mListItem;
    private Context mContext;
    private ViewHolder mViewHolder;
    private ArrayList<SimpleListItem> mListData;

    public FloorMapListAdapter(final Context context, final int resource, ArrayList<SimpleListItem> listData)
    {
        super(context, resource, listData);
        mContext = context;
        mListData = listData;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        /* Get data from array list */
        mListItem = mListData.get(position);

        // A fresh holder is built on every call but kept only when a new row is inflated; for a
        // recycled row the one saved in the row's tag replaces it.
        mViewHolder = new ViewHolder();
        View row = convertView;
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the parent supply the row's layout
            // params while the list view does the attaching.
            row = inflater.inflate(R.layout.floor_map_room_list_item, parent, false);

            mViewHolder.mRoomStatusIcon = (ImageView) row.findViewById(R.id.floor_list_item_icon);
            mViewHolder.mRoomDetailsTitle = (TextView) row.findViewById(R.id.floor_list_item_label);
            mViewHolder.mRoomExtraDetailsTitle = (TextView) row.findViewById(R.id.floor_list_item_extra_label);
            // Saving the holder as the tag lets the else branch skip the findViewById lookups when
            // the list recycles this row.
            row.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) row.getTag();
        }

        mViewHolder.mRoomStatusIcon.setImageResource(mListItem.getMenuItemIconId());
        mViewHolder.mRoomDetailsTitle.setText(mListItem.getMenuItemLabel());
        AudioTourApplication.setTypeFace(mViewHolder.mRoomDetailsTitle, AppConfig.APP_FONT, Typeface.NORMAL);
        mViewHolder.mRoomExtraDetailsTitle.setText(mListItem.getExtraItemLabel());
        AudioTourApplication.setTypeFace(mViewHolder.mRoomExtraDetailsTitle, AppConfig.APP_FONT, Typeface.NORMAL);
        return row;
    }

    /*
        * Get total number of records
        */
    @Override
    public int getCount()
    {
        return mListData.size();
    }


    /*
     * For cleaning up instances
     */
    public void onDistroy()
    {
        // Afterwards mListData is null, so getCount and getView fail if the list asks for rows
        // again; call this only once the adapter is no longer shown.
        if (mListItem != null)
        {
            mListItem = null;
        }
        if (mListData != null)
        {
            mListData = null;
        }
    }

    //////////////////////' Holder Class '/////////////

    static class ViewHolder
    {
        ImageView mRoomStatusIcon;
        TextView mRoomDetailsTitle, mRoomExtraDetailsTitle;
        int position;
    }
}
