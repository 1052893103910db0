/*
 * Shows how to reach one mansion through three tab-like buttons: map and stores swap a fragment
 * into the container, while directions hands a maps URL to another app. The mansion comes from the
 * intent's position, looked up in the application. mFragmentButtonPosition records which button's
 * fragment is shown, and setButtonPressed re-applies that selection in onCreate, onStart, onResume
 * and every switchContent, so callers must set the field before switching. goToDirections never
 * changes the field, so after a directions click the map or stores button stays selected.
 */
package com.albenix.nsctours;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.fragments.GettingHereFragment;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.fragments.StoreFragment;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Shows how to get to a mansion: maps, directions and stores.
 */
public class GettingHereActivity extends BaseActivity implements View.OnClickListener {
	public static final String 		INTENT_EXTRA_MANSION_POSITION = "SelectedMansion";
	public static final String 		INTENT_EXTRA_IS_PARKING = "Show Parnking";

	/** friendly name for logging */
	public static final String		TAG = "GettingHereView";

	protected SharedPreferencesManager 	mSharedPreferencesManager = null;
	/**
	 * Indexed by mansion position, so entry i must be the destination text for the mansion at
	 * position i; goToDirections bounds-checks before reading it.
	 */
	private 	String[] 				mMansionDirections;
	private 	int 					mMansionPosition;
	private 	Fragment 				mContent;
	/**
	 * Holds the view id of the button whose fragment is showing. It stays 0 when the layout has no
	 * fragment_container, and setButtonPressed then leaves all buttons unselected.
	 */
	private 	int 					mFragmentButtonPosition;
	//views
	private 	TextView 				mMapButton;
	private 	TextView 				mDirectionButton;
	private 	TextView 				mStoresButton;
	private 	ImageButton 			mMenuButton;

	private 	TMansion				mMansion; 
	
	/**
	 * Default Constructor
	 */
	public GettingHereActivity() {
		super(R.string.app_name);
	}

	/**
	 * Convenience Construct with title parameter
	 */
	public GettingHereActivity(int a_TitleRes, TMansion a_Mansion) {
		super(a_TitleRes);
		// onCreate replaces this mansion only when the intent carries a position, so a mansion
		// passed here survives a missing extra.
		mMansion = a_Mansion;
	}



	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
		
		// A missing extra yields -1, which leaves mMansion as constructed and later makes
		// goToDirections skip the lookup.
		mMansionPosition = getIntent().getIntExtra(INTENT_EXTRA_MANSION_POSITION, -1);
		if (mMansionPosition != -1) mMansion = ((AudioTourApplication) getApplication()).getMansion(mMansionPosition);
		mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext(), SharedPreferencesManager.PREFS_FILE_NAME);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getting_here);
		mMansionDirections = getResources().getStringArray(R.array.mansions_direction_list);

		mMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		mMenuButton.setOnClickListener(this);
		
		initializeBaseView();
		
		mMapButton 			= (TextView) findViewById(R.id.getting_here_map_button);
		mMapButton.setOnClickListener(this);
		
		mDirectionButton 			= (TextView) findViewById(R.id.getting_here_direction_button); 
		mDirectionButton.setOnClickListener(this);
		
		mStoresButton 			= (TextView) findViewById(R.id.getting_here_store_button); 
		mStoresButton.setOnClickListener(this);
		
		// Check that the activity is using the layout version with the fragment_container FrameLayout
		if (findViewById(R.id.fragment_container) != null) {
			// The map button is selected first to match the GettingHereFragment added just below.
			mFragmentButtonPosition = R.id.getting_here_map_button;
			setButtonPressed(mFragmentButtonPosition);
			//create a GettingHereFragment instance
			mContent 	= new GettingHereFragment(mMansionPosition);
			//Add the fragment to the 'fragment_container' FrameLayout
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mContent).commit();

		}

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();

		// Full-screen touch mode lets the sliding menu be dragged open from anywhere on the
		// screen.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	/** Called when the activity is visible to the user and actively running. */
	@Override
	protected void onResume() {
		super.onResume();
		((AudioTourApplication) this.getApplication()).getInstrumentation().visitScreen(TAG);
		// The buttons' selected state is applied again on every resume from the recorded position.
		setButtonPressed(mFragmentButtonPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mMansion != null)
		{
			mMansion = null;
		}
	}
	
	/**
	 * Switches the main content / body of the activity with a new Fragment (disregards the
	 * fragment's current view state).
	 *
	 * @param fragment
	 */
	public void switchContent(Fragment fragment) {
		mContent = fragment;
		// replace drops whatever fragment was in the container, so only the newest content is
		// kept.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
		setButtonPressed(mFragmentButtonPosition);
	}
	
	/** Called on View click */
	@Override
	public void onClick(View a_View) {
		int viewId = a_View.getId();
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onClick for :" + viewId);

		switch(viewId)
		{
		case R.id.action_bar_menu_button:
			 getSlidingMenu().toggle();
			 break;
		case R.id.getting_here_map_button:
			goToMaps();
			break;
		case R.id.getting_here_direction_button:
			// The activity's position is passed, which may be -1; goToDirections then sends its
			// tracking event and stops.
			goToDirections(mMansionPosition);
			break;
		case R.id.getting_here_store_button:
			goToStores();
			break;
		}

	}

	/**
	 * Go to the direction application to generate directions to the mansion
	 * @param a_MansionPosition
	 */
	private void goToDirections(int a_MansionPosition) {
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "goToDirections for mansion at " + a_MansionPosition);
		
		// Started without a mansion position, the screen has no mansion to name.
		sendClickEventTracking(CLICK_DIRECTIONS, mMansion != null ? mMansion.getName() : null);
		
		String 	destinationLocation = null;
		// Example: with a two-entry array, positions 0 and 1 are read, while 2 or -1 leave the
		// destination null and no intent is started.
		if(mMansionDirections != null && a_MansionPosition >= 0 && a_MansionPosition < mMansionDirections.length)
		{
			destinationLocation = mMansionDirections[a_MansionPosition];
		}

		if (destinationLocation != null) {
			if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "goToDirections for mansion with location " + destinationLocation);
			
			// The destination text is appended as is to the daddr query parameter of the maps URL.
			Uri directionIntentUri = Uri.parse("http://maps.google.com/maps?daddr="+destinationLocation);
			
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, directionIntentUri);
			if( mapIntent != null)
			{
				try
				{
					// The chooser lets the user pick which app handles the directions URL.
					startActivity(Intent.createChooser(mapIntent,getResources().getString(R.string.direction_tittle_text)));
					FileLog.i(TAG, "Finished with direction...");
				}catch(ActivityNotFoundException anfe)
				{
					// When no activity accepts the chooser, a toast is shown and the plain view
					// intent is started directly.
					Toast.makeText(this, "There is no client installed for direction feature ", Toast.LENGTH_SHORT).show();
					startActivity(mapIntent);
				}

			}
		}
	}

	/**
	 * Go to the store fragment
	 */
	private void goToStores() {
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "goToStores ");
		sendClickEventTracking(CLICK_STORES, mMansion != null ? mMansion.getName() : null);
		
		// Set before switchContent, which reads it to mark the stores button selected.
		mFragmentButtonPosition = R.id.getting_here_store_button;
		mContent 	= new StoreFragment();
		//Add the fragment to the 'fragment_container' FrameLayout
		switchContent(mContent);
	}

	/**
	 * Go to the map fragment
	 */
	private void goToMaps() {

		// Set before switchContent so the map button is marked selected once the new fragment is
		// in place.
		mFragmentButtonPosition = R.id.getting_here_map_button;
		//create a GettingHereFragment instance
		mContent 	= new GettingHereFragment(mMansionPosition);
		//Add the fragment to the 'fragment_container' FrameLayout
		switchContent(mContent);
	}

	private void setButtonPressed(int a_ButtonId) {
		// Exactly one of the three buttons ends up selected for a matching id; any other id leaves
		// all states unchanged.
		switch(a_ButtonId)
		{
		case R.id.getting_here_map_button:
			mMapButton.setSelected(true);
			mDirectionButton.setSelected(false);
			mStoresButton.setSelected(false);
			break;
		case R.id.getting_here_direction_button:
			mMapButton.setSelected(false);
			mDirectionButton.setSelected(true);
			mStoresButton.setSelected(false);
			break;
		case R.id.getting_here_store_button:
			mMapButton.setSelected(false);
			mDirectionButton.setSelected(false);
			mStoresButton.setSelected(true);
			break;
		}
	}

	
	@Override
    protected void onStart() {
    	super.onStart();
		// Re-applied on start as well, so the selection matches the shown fragment when the
		// activity returns to view.
		setButtonPressed(mFragmentButtonPosition);
	}
    
    @Override
	public void onBackPressed()
    {
    	super.onBackPressed();
		this.finish();
    }

}
