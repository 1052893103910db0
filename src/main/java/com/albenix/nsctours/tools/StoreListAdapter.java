/*
 * Shows store rows in a list and turns each row's address and phone into tappable links. getView
 * fills a cached ViewHolder with the store's icon, name, operating status and underlined address
 * and phone text. It also stores a ViewTag on the address and phone views carrying what a tap
 * should act on. The adapter itself listens for clicks on those two views: onClick reads the
 * ViewTag and, by view id, starts a dial intent for the phone, a browser view for an address
 * containing "http", or a map search for any other address.
 */
package com.albenix.nsctours.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TStoreDetails;
import com.albenix.nsctours.utils.FileLog;

import java.util.ArrayList;

/*
 * StoreListAdapter
 */
public class StoreListAdapter extends ArrayAdapter<TStoreDetails> implements View.OnClickListener
{
    public static final String TAG = "StoreListAdapter :-";
    private TStoreDetails mListItem;
    private Context mContext;
    private ViewHolder mViewHolder;
    private ArrayList<TStoreDetails> mListData;

    public StoreListAdapter(final Context context, final int resource, ArrayList<TStoreDetails> listData)
    {
        super(context, resource, listData);
        mContext = context;
        mListData = listData;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        /* Get data from list item combo which contains all the information for a store */
        mListItem = mListData.get(position);

        // Kept only when a new row is inflated; for a recycled row the holder from its tag
        // replaces it.
        mViewHolder = new ViewHolder();
        View row = convertView;

        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.store_list_item, parent, false);

            mViewHolder.mStoreMansionIcon = (ImageView) row.findViewById(R.id.store_mansion_image_view);
            mViewHolder.mStoreTitle = (TextView) row.findViewById(R.id.store_detail_title);
            mViewHolder.mStoreSchedule = (TextView) row.findViewById(R.id.store_schedule_text);
            mViewHolder.mStoreAddress = (TextView) row.findViewById(R.id.store_detail_address);
            mViewHolder.mStorePhone = (TextView) row.findViewById(R.id.store_detail_phone);

            /* For onclick */
            mViewHolder.mStoreAddress.setOnClickListener(this);
            // Listeners are attached only when a row is inflated; since each bind replaces the
            // ViewTag, clicks on a recycled row act on the store it now shows.
            mViewHolder.mStorePhone.setOnClickListener(this);

            row.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) row.getTag();
        }

        mViewHolder.mStoreMansionIcon.setImageDrawable(row.getResources().getDrawable(mListItem.getStoreIcon()));

        mViewHolder.mStoreTitle.setText(mListItem.getStoreName());
        AudioTourApplication.setTypeFace(mViewHolder.mStoreTitle, AppConfig.APP_FONT, Typeface.BOLD);

        mViewHolder.mStoreSchedule.setText(mListItem.getOperatingStatus());
        AudioTourApplication.setTypeFace(mViewHolder.mStoreSchedule, AppConfig.APP_FONT, Typeface.NORMAL);

        SpannableString content = new SpannableString(mListItem.getStoreAddress());
        // The span runs from 0 to the string's length, so the entire address is underlined like a
        // link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        mViewHolder.mStoreAddress.setText(content);
        AudioTourApplication.setTypeFace(mViewHolder.mStoreAddress, AppConfig.APP_FONT, Typeface.NORMAL);
        // A web address is tagged as is so onClick opens it directly; otherwise the store name is
        // prefixed, e.g. name "Gift Shop" and address "Main Hall" give the tag "Gift Shop Main
        // Hall" for the map search.
        if(mListItem.getStoreAddress().contains("http"))
        {
            mViewHolder.mStoreAddress.setTag(new ViewTag(mListItem.getStoreAddress(), null));
        }
        else
        {
            mViewHolder.mStoreAddress.setTag(new ViewTag(mListItem.getStoreName() + " " + mListItem.getStoreAddress(), null));
        }


        SpannableString contentPhone = new SpannableString(mListItem.getStorePhone());
        contentPhone.setSpan(new UnderlineSpan(), 0, contentPhone.length(), 0);

        mViewHolder.mStorePhone.setText(contentPhone);
        // Only the phone field is set here, while the address view's tag carries only the address;
        // onClick reads the field matching the clicked view.
        mViewHolder.mStorePhone.setTag(new ViewTag(null, mListItem.getStorePhone()));
        AudioTourApplication.setTypeFace(mViewHolder.mStorePhone, AppConfig.APP_FONT, Typeface.NORMAL);

        return row;
    }

    @Override
    public int getCount()
    {
        return mListData.size();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch is by view id, so only the address and phone views set up in getView do
        // anything; other ids fall through the switch.
        int id = v.getId();
        if (AppConfig.DEBUG)
        {
            FileLog.d(TAG, "onClick called" + v.getId());
        }


        ViewTag tagObj = (ViewTag) v.getTag();
        String tag = null;

        switch (id)
        {

            case R.id.store_detail_phone:
                if (tagObj != null)
                {
                    /* The row's tag holds the phone number of the store */
                    tag = tagObj.phone;
                }
                // For a number such as "1234 Ext 5", indexOf("E") is 5 and substring(0, 4) keeps
                // "1234", dropping the space before the extension.
                if (tag != null  && tag.contains("Ext"))
                {
                    /* Dial only the part before the extension */
                    tag = tag.substring(0, tag.indexOf("E")-1);
                    makeCallToStore(tag);
                }
                else if (tag != null)
                    {
                        makeCallToStore(tag);
                    }

                break;

            case R.id.store_detail_address:
                if (tagObj != null)
                {
                    /* The row's tag holds the address or web url of the store */
                    tag = tagObj.address;
                }
                // The same "http" test as in getView decides here, so a web address tagged without
                // the store name opens in the browser while other tags become a map search.
                if (tag != null  && tag.contains("http"))
                {
                    openWebUrl(tag);
                }
                else if (tag != null)
                {
                    goToDirections(tag);
                }
                break;
        }

    }

    /*
     * For cleaning up instances
     */
    public void onDistroy()
    {
        // Afterwards mListData is null, so getCount and getView fail if the list asks for rows
        // again; call this only once the list no longer shows this adapter.
        if (mListItem != null)
        {
            mListItem = null;
        }
        if (mListData != null)
        {
            mListData = null;
        }
    }

    /////////////////////   Holder For storing the records //////////////////////////

    static class ViewHolder
    {
        ImageView mStoreMansionIcon;
        TextView mStoreTitle, mStoreSchedule, mStoreAddress, mStorePhone;
        ImageView mStoreIcon;
        int position;
    }

    //////////////    Tag for View /////////////

    public class ViewTag
    {
        /**
         * Each tag built in getView fills one of the two fields and leaves the other null.
         */
        String address, phone;

        public ViewTag()
        {
            address = null;
            phone = null;
        }

        public ViewTag(String _address, String _phone)
        {
            this.address = _address;
            this.phone = _phone;
        }
    }


    /////////     Call Intent & Location Intent  //////////

    /*
     * For calling to the respective phone number
     */
    private void makeCallToStore(String phoneNumber)
    {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(callIntent);
    }

    /*
     * Opening specific url's
     */
    private void openWebUrl(String Url)
    {
        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
        // Uri.parse takes the tag text unchanged, so it must already be a well-formed URL.
        openURL.setData(Uri.parse(Url));
        mContext.startActivity(openURL);
    }

    /*
     * For getting the driving directions
     */
    private void goToDirections(final String address)
    {
        if (AppConfig.DEBUG)
        {
            FileLog.d(AppConfig.TAG_APP, TAG + "goToDirections ");
        }
            // The address is encoded into the map search query, so a '#' or '&' in it stays part of it.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(address));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            // If no activity in the pinned package resolves the intent, the package is cleared so
            // any app that handles the view intent can take it.
            if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(mapIntent);
            } else {
                mapIntent.setPackage(null);
                mContext.startActivity(mapIntent);
            }
    }
}
