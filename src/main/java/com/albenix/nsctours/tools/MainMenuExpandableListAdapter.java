/*
 * Feeds a two-level main menu to an expandable list view. Group rows come from the header list by
 * position. Each group's children are looked up in the map under that header's menu item label, so
 * map keys must match header labels exactly. Group and child views inflate their own row layouts
 * when no recycled view is given, then set the icon, apply the app font and set the label. Ids are
 * simply positions, and hasStableIds returns false.
 */
package com.albenix.nsctours.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.SimpleListItem;

import java.util.HashMap;
import java.util.List;

/*
 * ExpandableListAdapter
 */
public class MainMenuExpandableListAdapter extends BaseExpandableListAdapter
{
    public static final String TAG = "MainMenuExpandableListAdapter -";
    private Context _context;
    private List<SimpleListItem> _listDataHeader;
    /**
     * Keyed by header label, not by position; a header whose label has no entry has zero children.
     */
    private HashMap<String, List<SimpleListItem>> _listDataChild;


    public MainMenuExpandableListAdapter(Context context, List<SimpleListItem> listDataHeader,
                                         HashMap<String, List<SimpleListItem>> listChildData)
    {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    public Object getChild(int groupPosition, int childPosition)
    {
        // Reached through getChildView only for child positions the list took from
        // getChildrenCount, which reports 0 when the label has no entry.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getMenuItemLabel()).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        SimpleListItem childItem = (SimpleListItem) getChild(groupPosition, childPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params declared on the row's root element are
            // not applied from a parent.
            convertView = infalInflater.inflate(R.layout.submenu_list_item, null);
        }

        ImageView imageViewChild = (ImageView) convertView.findViewById(R.id.menu_sub_item_icon);
        imageViewChild.setImageDrawable(convertView.getResources().getDrawable(childItem.getMenuItemIconId()));

        TextView labelChild = (TextView) convertView.findViewById(R.id.menu_sub_item_label);
        AudioTourApplication.setTypeFace(labelChild, AppConfig.APP_FONT, Typeface.NORMAL);

        labelChild.setText(childItem.getMenuItemLabel());
        return convertView;
    }

    public int getChildrenCount(int groupPosition)
    {
        List<SimpleListItem> sub_list = this._listDataChild.get(this._listDataHeader.get(groupPosition).getMenuItemLabel());

        // A null list, meaning the map has no entry for the label, yields 0; e.g. a header
        // labelled "Map" with no "Map" key expands to nothing.
        return sub_list != null ? sub_list.size() : 0;
    }

    public Object getGroup(int groupPosition)
    {
        return this._listDataHeader.get(groupPosition);
    }

    public int getGroupCount()
    {
        return this._listDataHeader.size();
    }

    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions; with hasStableIds false the list doesn't rely on them surviving
        // data changes.
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        SimpleListItem menuItemGroup = (SimpleListItem) getGroup(groupPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.main_menu_row, null);
        }

        ImageView imageViewGroup = (ImageView) convertView.findViewById(R.id.menu_item_icon);
        imageViewGroup.setImageResource(menuItemGroup.getMenuItemIconId());

        TextView labelGroup = (TextView) convertView.findViewById(R.id.menu_item_label);
        AudioTourApplication.setTypeFace(labelGroup, AppConfig.APP_FONT, Typeface.NORMAL);

        labelGroup.setText(menuItemGroup.getMenuItemLabel());

        return convertView;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
