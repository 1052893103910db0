package com.albenix.nsctours.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.TourHomeActivity;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;

/**
 * Fragment used for managing mansion view
 */
public class MansionViewFragment extends Fragment 
{
	public static final String TAG = "MansionViewFragment -";
	
	private ImageView mImageView;
	/**
	 * Defaults of false and -1 stand for "not set" when the framework uses the no-argument
	 * constructor.
	 */
	private boolean mClickableImage = false;
	private int mIconRes = -1;
	private int mPosition = -1;
	
	public MansionViewFragment() 
	{
	}

	/**
	 * Values set here are not kept when the framework recreates the fragment. Icon, position and
	 * the clickable flag come back from saved state.
	 */
	public MansionViewFragment(int a_Position, int a_ResId, boolean a_Clickable) 
	{
		mPosition = a_Position;
		mIconRes = a_ResId;
		mClickableImage = a_Clickable;
	}
	
	/**
	 * Factory method for this fragment class. Constructs a new fragment for the given page number.
	 * @param a_IconResId - Image Resource id
	 * @param a_Position - Position in the list
	 * @param a_Clickable - True or False 
	 * @return MansionViewFragment - Instance 
	 */
	public static MansionViewFragment newInstance(int a_IconResId, int a_Position, boolean a_Clickable) 
	{
		// Parameter order differs from the constructor's: here the icon comes first, there the
		// position.
		MansionViewFragment fragment = new MansionViewFragment(a_Position, a_IconResId, a_Clickable);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater a_Inflater, ViewGroup a_Container, Bundle a_SavedInstanceState) 
	{
    	// In case the fragment was recreated
    	if (a_SavedInstanceState != null) 
    	{    		
    		// Replaces the constructor values with those written in onSaveInstanceState.
    		mIconRes = a_SavedInstanceState.getInt("mIconRes");
    		mPosition = a_SavedInstanceState.getInt("mPosition");
    		mClickableImage = a_SavedInstanceState.getBoolean("mClickableImage");
    	}
    	
		// Inflate the layout containing the image.
		View rootView = a_Inflater.inflate(R.layout.fragment_view_pager, a_Container, false);
		mImageView = ((ImageView) rootView.findViewById(R.id.imageView));
		
		// Display the received image.
        mImageView.setBackgroundResource(mIconRes);

		// Based on the flag, enable the click listener for the view.
		if(mClickableImage)
		{
			rootView.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View a_View) 
				{
					goToTourHome(mPosition);				
				}
			});
		}
		return rootView;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle a_OutState) 
	{
		super.onSaveInstanceState(a_OutState);
		a_OutState.putInt("mIconRes", mIconRes);
		a_OutState.putInt("mPosition", mPosition);
		a_OutState.putBoolean("mClickableImage", mClickableImage);
	}

	private void goToTourHome(int a_Position) 
	{
		if(AppConfig.DEBUG) 
		{
			FileLog.d(AppConfig.TAG_APP, TAG + "goToTourHome ");
		}
		
		final Intent startActivityIntent = new Intent(getActivity(), TourHomeActivity.class);
		// Send the position to the next activity via intent.
		startActivityIntent.putExtra(TourHomeActivity.INTENT_EXTRA_MANSION_POSITION, a_Position);
		startActivity(startActivityIntent);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if(mImageView != null)
		{
			// Drops the image, which is shown as the background, when the fragment is destroyed.
			mImageView.setBackgroundResource(0);
		}
	}
}
