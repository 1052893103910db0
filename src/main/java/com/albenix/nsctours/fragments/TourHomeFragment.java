/*
 * Shows one mansion's introduction text, read from an asset file, together with an exterior image
 * and an interior image. The mansion arrives only through the constructor that newInstance calls,
 * and onSaveInstanceState stores nothing extra. A fragment recreated through the no-argument
 * constructor therefore has a null mansion, and its views keep whatever the layout defines.
 */
package com.albenix.nsctours.fragments;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.utils.FileLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fragment used for managing the tour home view
 */
public class TourHomeFragment extends Fragment {
	public static final String TAG = "TourHomeFragment -";

	private ImageView mMediaExteriorView;
	private ImageView mMediaInteriorView;
	private TextView mTourIntroduction;
	private TMansion mMansion;
	static final String ARG_POSITION = "position";
	
	public TourHomeFragment() {
	}

	public TourHomeFragment(TMansion a_Mansion) {
		mMansion = a_Mansion;
	}

	/**
	 * Factory method for this fragment class. Constructs a new fragment for the given mansion.
	 */
	public static TourHomeFragment newInstance(TMansion a_Mansion) {
		TourHomeFragment fragment = new TourHomeFragment(a_Mansion);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout containing the introduction text and media images.
		View itemView = inflater.inflate(R.layout.layout_tour_home, container, false);
		mTourIntroduction  = (TextView) itemView.findViewById(R.id.tour_introduction_text);
		AudioTourApplication.setTypeFace(mTourIntroduction, AppConfig.APP_FONT, Typeface.NORMAL);
		mMediaExteriorView = (ImageView)itemView.findViewById(R.id.tour_exterior_media_view);
		mMediaInteriorView = (ImageView)itemView.findViewById(R.id.tour_interior_media_view);
		
		// Everything that uses the mansion sits behind this check, so a recreated fragment shows
		// only the inflated layout.
		if(mMansion != null) {
			populateTourIntroduction();
			// The image id array must hold at least two entries: index 0 is the exterior image and
			// index 1 is the interior image.
			int [] mediaIds = mMansion.getImageIds();
			mMediaExteriorView.setImageResource(mediaIds[0]);
			mMediaInteriorView.setImageResource(mediaIds[1]);
		}
		
		return itemView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void populateTourIntroduction() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "populateTourIntroduction from path :" + mMansion.getIntroduction());
		}
		
		// getActivity() is non-null here because this method is only called from onCreateView.
		AssetManager assetManager = this.getActivity().getAssets();
		InputStream inputStream  = null;
		
		try {
			// The asset path comes from the mansion. If opening fails, inputStream stays null and
			// the introduction view keeps its layout text.
			inputStream = assetManager.open(mMansion.getIntroduction());
		} catch (IOException exception) {
			if(AppConfig.DEBUG) {
				FileLog.d(TAG, "Exception while reading text file , leave it" + exception.getMessage());
			}
		}
		
		if(inputStream != null) {
			StringBuilder text = new StringBuilder();
			try {
				   BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				   String line;
				   // readLine drops line terminators and nothing is appended between lines, so
				   // "a\nb" becomes "ab".
				   while ((line = br.readLine()) != null) {
				       text.append(line);
				   }
				   // Closing the BufferedReader also closes the wrapped InputStreamReader and the
				   // asset stream.
				   br.close();
				   
			} catch (IOException exception) {
				if(AppConfig.DEBUG) {
					FileLog.d(TAG, "Exception while reading text file , leave it" + exception.getMessage());
				}
			}
			
			// Runs even after a read error, so any text read before the failure is still shown.
			mTourIntroduction.setText(text);
		}
	}
}
