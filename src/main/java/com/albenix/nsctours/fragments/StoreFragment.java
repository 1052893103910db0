/*
 * Shows a list of store entries built from two parallel resources: a string array whose entries
 * each hold newline-separated details, and a typed array of drawables matched by index.
 * onCreateView inflates the layout and sets the header font, onStart records a screen visit and
 * builds a fresh adapter from the resources, and onDestroy empties and drops that adapter.
 */
package com.albenix.nsctours.fragments;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TStoreDetails;
import com.albenix.nsctours.tools.StoreListAdapter;

import java.util.ArrayList;

/**
 * @purpose   : This class manages the store view
 */
public class StoreFragment extends ListFragment {
	
	private TextView mStoreTittle;
	private static final String TAG = "StoreView";
	private StoreListAdapter mStoreListAdapter;
	
	public StoreFragment() {
		
	}
	/**************************************************************/
	/* Activity life-cycle notifications */
	/**************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View storeView = inflater.inflate(R.layout.layout_store, container,
				false);
		
		// Initialization
		mStoreTittle = (TextView) storeView.findViewById(R.id.store_header);
		
		AudioTourApplication.setTypeFace(mStoreTittle, AppConfig.APP_FONT, Typeface.BOLD);
		// Return the View
		return storeView;
	}

	/**
	 * The adapter is rebuilt on every start, so the list is read again from resources each time
	 * the fragment returns to the foreground.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		// Track the screen
		((AudioTourApplication)getActivity().getApplication()).getInstrumentation().visitScreen(TAG);
				
		// Adapter
		mStoreListAdapter = new StoreListAdapter(getActivity(), R.layout.store_list_item, populateListData());
		
		// Populate list
		setListAdapter(mStoreListAdapter);
		
	}
	
	private ArrayList<TStoreDetails> populateListData() {
		ArrayList<TStoreDetails> listData = new ArrayList<TStoreDetails>();
		
		TStoreDetails details = null;
		
		String [] storesDetails = getResources().getStringArray(R.array.store_item_details);
		
		TypedArray storeItemDrawables =  getResources().obtainTypedArray(R.array.store_item_drawables);
		// Stops at the shorter of the two arrays, so extra entries in either one are skipped; for
		// example, 5 detail strings and 4 drawables give 4 list items.
		for(int i = 0; i < storesDetails.length && i < storeItemDrawables.length(); i++) {
			// Each store entry holds four lines of details
			String [] tokenizer = storesDetails[i].split("\n");
				
			if(tokenizer != null) {
				// Index i pairs a detail entry with the drawable at the same index, and -1 is
				// stored if that slot holds no resource. An entry with fewer than four lines
				// throws ArrayIndexOutOfBoundsException, and lines after the fourth are ignored.
				details = new TStoreDetails(storeItemDrawables.getResourceId(i, -1), tokenizer[0], tokenizer[1],tokenizer[2], tokenizer[3]);
			}
			
			if(details != null) {
				listData.add(details);
				details = null;
			}
		}	
		// Releases the TypedArray once the loop has finished reading it; it must not be read after
		// this call.
		storeItemDrawables.recycle();
		return listData;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check lets onDestroy run even if onStart never built an adapter.
		if(mStoreListAdapter != null) {
			mStoreListAdapter.clear();
			mStoreListAdapter = null;
		}
	}
}
