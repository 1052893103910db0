/*
 * Inflates the getting-here map layout and looks up its map and key image views. The mansion id
 * from the one-argument constructor reaches only a switch whose sole branch is default. Every id
 * therefore gives the same view, and nothing sets an image here.
 */
package com.albenix.nsctours.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albenix.nsctours.R;

/**
 * This fragment contains the map of a mansion for how to get to the mansion.
 */
public class GettingHereMapFragment extends Fragment {

    static final String ARG_POSITION = "position";

    public static final String TAG = "GettingHereFragment -";

    private int mMansionId = 0;
    private ImageView mMansionMap;
    private ImageView mMansionMapKey;

    public GettingHereMapFragment() {

    }

    /**
     * Stores the id that the switch in onCreateView reads; the empty constructor leaves it 0.
     */
    public GettingHereMapFragment(int a_MansionId) {
        mMansionId = a_MansionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.layout_getting_here_map, container, false);

        mMansionMap = (ImageView) contentView.findViewById(R.id.getting_here_map);
        mMansionMapKey = (ImageView) contentView.findViewById(R.id.getting_here_map_key);

        // With only a default branch, no mansion id changes what this method does.
        switch (mMansionId) {

            default :
                break;

        }


        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



}
