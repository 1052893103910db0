/*
 * Displays one floor's map image filling the screen and offers a button that enlarges it.
 * onCreateView sizes the map view to the display's pixel width and height and loads the map file
 * from its path as the view's background. It also wires the enlarge button to the host's zoom
 * method. onDetach drops the image and the stored strings.
 */
package com.albenix.nsctours.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albenix.nsctours.FloorMapActivity;
import com.albenix.nsctours.R;

/**
 * Main fragment for displaying a floor of the mansion and to interact with it.
 *
 */
public class FloorMapViewFragment extends Fragment {

    public static final String TAG = "FloorMapViewFragment -";
    private String mRoomImagePath;
    private String mFloorNumber;
    private String mFloorName;
    private String mFloorMapPath;
    private ImageView mMapView;
    private ImageView mEnlargeButton;

    public FloorMapViewFragment() {

    }

    /**
     * Stores the paths and floor names; onCreateView reads only the map path, so a fragment built
     * with the empty constructor has no map to draw.
     */
    public FloorMapViewFragment(String a_RoomImagePath, String a_FloorNumber, String a_FloorName, String a_MapPath) {
        mRoomImagePath = a_RoomImagePath;
        mFloorNumber = a_FloorNumber;
        mFloorName = a_FloorName;
        mFloorMapPath = a_MapPath;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.floor_map_fragment, container, false);

        DisplayMetrics displayMatrics = new DisplayMetrics();
        // Fills the metrics with the default display's size, which the next lines use as the map's
        // exact layout size in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMatrics);

        mMapView = (ImageView) view.findViewById(R.id.floor_map_image);
        int width = displayMatrics.widthPixels;
        int height = displayMatrics.heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        mMapView.setLayoutParams(params);

        // Drawable.createFromPath returns null when the file cannot be read or decoded, which
        // leaves the view without a background rather than throwing.
        mMapView.setBackground(Drawable.createFromPath(mFloorMapPath));

        mEnlargeButton = (ImageView) view.findViewById(R.id.enlarge_button);

        mEnlargeButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // Zooming happens only when the host is a
                                                  // FloorMapActivity; under any other activity the tap
                                                  // does nothing.
                                                  if (FloorMapActivity.class.isInstance(getActivity())) {
                                                      ((FloorMapActivity) getActivity()).zoomImageFromThumb(v, mFloorMapPath);
                                                  }
                                              }
                                          }
        );


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the drawable reference and nulls the fields once the fragment leaves its
        // activity.
        mMapView.setImageDrawable(null);
        mMapView = null;
        mFloorMapPath = null;
        mFloorName = null;
        mRoomImagePath = null;
    }


}
