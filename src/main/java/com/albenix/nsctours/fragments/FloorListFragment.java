/*
 * Shows a floor's rooms as a list and returns the tapped room to the host activity. The
 * three-argument constructor supplies the room items, the room to bring into view and the floor
 * name. onStart reports the screen to the app's instrumentation, builds the adapter over those
 * items and scrolls to the room. A tap puts the row position in the result and finishes the
 * activity.
 */
package com.albenix.nsctours.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.tools.FloorMapListAdapter;
import com.albenix.nsctours.utils.SimpleListItem;

import java.util.ArrayList;

/**
 * Provides a list of rooms within a mansion and objects relevent to that room.
 *
 */
public class FloorListFragment extends ListFragment {

    /**
     * Sent to instrumentation in onStart, both as the visited screen name and as the event key
     * paired with the floor name.
     */
    private static final String TAG = "FloorMapListView";
    private int mRoomPosition;
    private ArrayList<SimpleListItem> mRoomDetails;
    private FloorMapListAdapter mFloorListAdapter;
    private String mFloorName;

    public FloorListFragment() {

    }


    /**
     * Only this constructor fills the fields; with the empty one the list stays null and the
     * position stays 0.
     */
    public FloorListFragment(ArrayList<SimpleListItem> a_RoomDetails, int a_RoomPosition, String a_FloorName) {
        mRoomDetails = a_RoomDetails;
        mRoomPosition = a_RoomPosition;
        mFloorName = a_FloorName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.floor_map_list_fragment, container, false);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        ((AudioTourApplication)getActivity().getApplication()).getInstrumentation().visitScreen(TAG);
        ((AudioTourApplication)getActivity().getApplication()).getInstrumentation().event(TAG, mFloorName);

        mFloorListAdapter = new FloorMapListAdapter(getActivity(), R.layout.floor_map_room_list_item, mRoomDetails);

        setListAdapter(mFloorListAdapter);
        // From the fourth row on, the list scrolls two rows higher so that earlier rooms stay
        // visible above. For example, position 5 selects row 3, while position 2 selects row 2
        // itself.
        if (mRoomPosition >= 3) {
            getListView().setSelection(mRoomPosition - 2);
        }else {
            getListView().setSelection(mRoomPosition);
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        Intent data = new Intent();
        // The row index goes back under this key with RESULT_OK, and then the host activity is
        // closed.
        data.putExtra("extra_room_position", position);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloorListAdapter != null) {
            mFloorListAdapter.clear();
            mFloorListAdapter = null;
        }
    }

}
