package com.albenix.nsctours;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.fragments.StoreFragment;
import com.albenix.nsctours.tools.TourHomeViewPagerAdapter;
import com.albenix.nsctours.utils.AssetManagerUtil;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Main Activity class to display all the mansion, based on Sliding menu, a view pager to display mansions. 
 * Also contains all the functionality used on Mansion Home screen.
 * @see BaseActivity
 *
 */
public class TourHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Positions run from 0 to MANSION_COUNT-1, so with 12 mansions the next arrow hides at 11 and
	 * the previous arrow at 0. getAllMansions also builds an array of exactly this size.
	 */
	public final static int  	MANSION_COUNT = 12;
	public final static String	INTENT_EXTRA_AUTOPLAY_AUDIO = "autoplay_audio";
	public final static String 	INTENT_EXTRA_MANSION_POSITION = "SelectedMansion";
	public final static String 	TAG	= "TourHomeView";
	protected SharedPreferencesManager	mSharedPreferencesManager = null;
	private int 				mMansionPosition;
	private final Handler mHandler = new Handler();
	private Fragment					mContent;
	private TMansion 					mMansion;
	private ImageButton				mMenuButton;
	private ViewPager					mMediaView;
	private ImageView					mNextMansionButton;
	private ImageView					mPreviousMansionButton;
	private TextView					mTourButton;
	private TextView					mTourAboutButton;
	private int							mFragmentButtonPosition;
	private TextView					mTourDirectionButton;
	private TextView					mTourShareButton;
	private TextView					mTourStoreButton;
	private String[]					mMansionDirections;
	
	/**
	 * Constructor initialize object with data required to show a mansion on Tour Home screen.
	 * @param a_TitleRes not used, the action bar title is always the app name. 
	 * @param a_Mansion the mansion object required to get information about Mansion location, audio, image etc.
	 * @see	BaseActivity
	 */
	public TourHomeActivity(int a_TitleRes, TMansion a_Mansion) {
		super(R.string.app_name);
		mMansion = a_Mansion;
	}

	/**
	 * Default Constructor initialize object with data required to show a mansion on Tour Home screen.
	 * @see	BaseActivity
	 */
	public TourHomeActivity() {
		super(R.string.app_name);

	}
	
	/**
	 * This method initialize all the views and also fetch mansion object from passed intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sonCreate", TAG));
		}
		// Fetch Data initially
		mMansionPosition = getIntent().getIntExtra(INTENT_EXTRA_MANSION_POSITION, -1);
		// The extra defaults to -1 when absent. In that case mMansion stays null, and
		// initViewPager leaves the pager with no adapter.
		mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext(), SharedPreferencesManager.PREFS_FILE_NAME);
		
		if ( mMansionPosition != -1 )
			mMansion    =  ((AudioTourApplication) getApplication()).getMansion(mMansionPosition);
		else 
			mMansion = null;
				
		mMansionDirections	= getResources().getStringArray(R.array.mansions_direction_list);

		sendEventTracking(TAG, mMansion != null ? mMansion.getName() : null);
			
		// configure menu
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call above must come before this line, because Android rejects
		// window features once content has been added.
		setContentView(R.layout.activity_tour_home);
		initializeBaseView();
		// Initialize all views 
		mMenuButton	=  (ImageButton) findViewById(R.id.action_bar_menu_button);
		mMenuButton.setOnClickListener(this);

		mTourButton	= (TextView) findViewById(R.id.tour_home_tour_button);
		mTourButton.setOnClickListener(this);
		
		mTourAboutButton = (TextView) findViewById(R.id.tour_home_about_button);
		// About starts pressed because the pager opens on the selected mansion's page.
		mTourAboutButton.setPressed(true);
		mTourAboutButton.setOnClickListener(this);
		
		mTourDirectionButton = (TextView) findViewById(R.id.tour_home_direction_button);
		mTourDirectionButton.setOnClickListener(this);
		
		mTourShareButton = (TextView) findViewById(R.id.tour_home_share_button);
		mTourShareButton.setOnClickListener(this);

		mTourStoreButton = (TextView) findViewById(R.id.tour_home_store_button);
		mTourStoreButton.setOnClickListener(this);
				
		mNextMansionButton	= (ImageView) findViewById(R.id.next_mansion);
		mNextMansionButton.setOnClickListener(this);
		// A position of -1 (no extra) shows the next arrow and hides the previous one.
		if ( mMansionPosition >= (MANSION_COUNT-1) )
			mNextMansionButton.setVisibility(View.GONE);
		else
			mNextMansionButton.setVisibility(View.VISIBLE);
		
		mPreviousMansionButton	= (ImageView) findViewById(R.id.previous_mansion);
		mPreviousMansionButton.setOnClickListener(this);
		if ( mMansionPosition <= 0 )
			mPreviousMansionButton.setVisibility(View.GONE);
		else
			mPreviousMansionButton.setVisibility(View.VISIBLE);
		
		initViewPager();

		// set up left over menu
		setBehindContentView(R.layout.menu_frame);
		// The menu_frame container comes from the behind view set just above, so this transaction
		// must run after setBehindContentView.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.menu_frame, new MainMenuFragment())
		.commit();

		// customize the SlidingMenu: full screen touch mode
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
		
	/* (non-Javadoc)
	 * @see com.albenix.nsctours.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics Reporting
		AudioTourApplication applicationObj = (AudioTourApplication) getApplication();
		applicationObj.getInstrumentation().visitScreen(TAG);

		// This restores the About or Store highlight after returning from another screen. While
		// mFragmentButtonPosition is still 0, setButtonPressed changes nothing.
		setButtonPressed(mFragmentButtonPosition);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// This is the same highlight restore as in onResume, applied as soon as the activity
		// becomes visible.
		setButtonPressed(mFragmentButtonPosition);
	}
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ( mMansion != null ) {
			mMansion = null;
		}

	}

	/**
	 *  This is common onClick implementation for all views which are created on Tour Home Screen. 
	 */
	@Override
	public void onClick(View a_View) {
		int id = a_View.getId();
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sonClick for :"+id, TAG));
		}
		switch(id)
		{
		case R.id.action_bar_menu_button:
			// Action Bar Menu button
			getSlidingMenu().toggle();
			break;
		case R.id.tour_home_tour_button:
			{
				// Tour Button on Tour Home Screen
				sendEventTracking(TAG,  mMansion.getName());
				goToTour(AppConfig.TOUR_AUTOAUDIO_ENABLED);
			}
				break;
		case R.id.tour_home_about_button:
			// About Button on Tour Home Screen
			goToTourHome(mMansionPosition);
			break;
		case R.id.tour_home_direction_button:
			// Directions Button on Tour Home Screen
			goToDirections(mMansionPosition);
			break;
		case R.id.tour_home_share_button:
			{
				// Share Button on Tour Home Screen
				if ( mMansion != null ) {
					// Only the first image of the mansion is shared.
					int imageIds[] = mMansion.getImageIds();
					goToShare(new int[]{imageIds[0]});
				}
			}
			break;
		case R.id.tour_home_store_button:
			// Store Button on Tour Home Screen
			goToStores();
			break;
		case R.id.next_mansion:
			// This is not bounds-checked here. The arrows are hidden at the ends, and
			// onPageSelected updates mMansionPosition and the arrows after the page change.
			mMediaView.setCurrentItem(mMansionPosition+1, true);
			break;
		case R.id.previous_mansion:
			mMediaView.setCurrentItem(mMansionPosition-1, true);
			break;
		}
	}

	private void goToTour(boolean autoplayAudio) {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sgoToTour ", TAG));
		}
		if ( isContentAvailable(mMansionPosition)) {
			// About is recorded so that onStart and onResume highlight it when the user comes back
			// from the tour.
			mFragmentButtonPosition = R.id.tour_home_about_button;
			Intent startTour = new Intent(this, TourActivity.class);
			startTour.putExtra(INTENT_EXTRA_MANSION_POSITION, mMansionPosition);
			startTour.putExtra(INTENT_EXTRA_AUTOPLAY_AUDIO, autoplayAudio);
			startActivity(startTour);
		}else {
			// Posting defers the download popup until the current click handling has returned.
			mHandler.post(mShowDialog);
		}
	}
	
	private final Runnable mShowDialog = new Runnable() {
        @Override
        public void run() {
			if ( AppConfig.LOCAL_DEBUG ) {
				FileLog.d(TAG, String.format("%smShowDialog.run()", TAG));
			}
			goToDownloadTours(AppConfig.TOUR_AUTODOWNLOAD_ENABLED);
        }
	};
	
	private void goToDownloadTours(boolean isAutoDownloadEnabled) {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sgoToDownloadTours AutoDownload :%s", TAG, isAutoDownloadEnabled));
		}
		if ( isAutoDownloadEnabled ) {
			sendEventTracking(CLICK_DOWNLOAD_NOW, AUTO_DOWNLOAD_NOW);
			// Request codes 102 and 1001 are matched in onActivityResult. 102 with RESULT_OK
			// retries the tour, and 1001 with RESULT_OK finishes this screen.
			DownloadToursPopupActivity.launchPopup(this, DownloadToursPopupActivity.DOWNLOAD_TOUR_REQUEST_CODE, isAutoDownloadEnabled);
		}else {
			DownloadToursPopupActivity.launchPopup(this, 1001);
		}
	}

	private void showPopup() {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sgoToTour ", TAG));
		}
		
		// This uses request code 1001, so an OK result finishes this activity.
		PopupActivity.launchPopup(TourHomeActivity.this, 
				R.string.popup_download_tour_tittle_text, 
				true, 
				R.string.popup_download_tour_message_text, 
				0, 
				R.string.popup_button_ok, 
				PopupActivity.REQUEST_CODE_MESSAGE);
	}

	/**
	 * @param a_MansionPosition position of the mansion to check
	 * @return true if no download is running and the mansion content exists in storage
	 */
	private boolean isContentAvailable(int a_MansionPosition) {
		// While this flag is true, content counts as unavailable even if its folder exists.
		boolean downloadInProgress = mSharedPreferencesManager.getBoolean(SharedPreferencesManager.PREFS_IS_DOWNLOAD_IN_PROGRESS, false);
		boolean isFileAvailable = false;

		if ( !downloadInProgress ) {
			// Content folder names of all mansions
			String[] mansions =  getResources().getStringArray(R.array.mansions_content_list);
			String	contentFolder = ((AudioTourApplication) getApplication()).getContentStoragePath();
			AssetManagerUtil assetManager = new AssetManagerUtil(getApplicationContext());
			// A position past the end of the content list reports the content as unavailable.
			if ( mansions.length > a_MansionPosition )
				isFileAvailable = assetManager.exists(contentFolder,mansions[a_MansionPosition]);
			
		}
		return isFileAvailable;
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int a_RequestCode, int a_ResultCode, Intent a_Data) {
		super.onActivityResult(a_RequestCode, a_ResultCode, a_Data);
		// 1001 with OK only closes this screen. 102 with OK starts the tour and then closes this
		// screen, so Back from the tour skips it. If content is still missing, goToTour posts the
		// download popup again instead, and this screen stays to receive its result.
		if ( a_RequestCode == 1001 
				&& a_ResultCode == RESULT_OK ) {
			finish();	
		}else if ( a_RequestCode == DownloadToursPopupActivity.DOWNLOAD_TOUR_REQUEST_CODE 
				&& a_ResultCode == RESULT_OK ) {
			boolean tourStarts = isContentAvailable(mMansionPosition);
			goToTour(AppConfig.TOUR_AUTOAUDIO_ENABLED);
			if ( tourStarts ) finish();	
		}
	}
	
	private void goToDirections(double a_DestinationLattitude, double a_DestinationLongitude) {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sgoToDirections ", TAG));
		}
		
		// Coordinates are written with String.valueOf, for example 40.1 and -71.5 become
		// daddr=40.1,-71.5.
		Uri directionIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + String.valueOf(a_DestinationLattitude) + "," + String.valueOf(a_DestinationLongitude) );
		
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, directionIntentUri);
		// The Google Maps app is tried first. If it cannot resolve the intent, the package is
		// cleared so that any map-capable app can handle it.
		mapIntent.setPackage("com.google.android.apps.maps");
		if (mapIntent.resolveActivity(getPackageManager()) != null) {
			startActivity(mapIntent);
		}else { // Attempt to start an activity that can handle the Intent
			mapIntent.setPackage(null);
			startActivity(mapIntent);
		}
	}

	/**
	 * @param a_MansionPosition position of the mansion to show directions for
	 */
	private void goToDirections(int a_MansionPosition) {
		
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, TAG + "goToDirections for mansion at " + a_MansionPosition);
		}

		sendClickEventTracking(CLICK_DIRECTIONS, mMansion.getName());
		String mansionAddress=null;
		
		// Addresses come from mansions_direction_list by position. A position past its end leaves
		// the address null, and nothing is started.
		if ( mMansionDirections != null && a_MansionPosition < mMansionDirections.length  ) 
			mansionAddress = mMansionDirections[a_MansionPosition];
		
		if ( mansionAddress != null ) {
			if ( AppConfig.DEBUG ) {
				FileLog.d(AppConfig.TAG_APP, TAG + "goToDirections for mansion with location " + mansionAddress);
			}
			Uri directionIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + mansionAddress );
			
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, directionIntentUri);
			if ( mapIntent != null ) {
		        try {
		        	// Create intent to show chooser 
		        	Intent chooser = Intent.createChooser(mapIntent, getResources().getString(R.string.direction_tittle_text));
		        	// Try to invoke the intent. 
		        	startActivity(chooser);
		        	if ( AppConfig.DEBUG ) {
		        		FileLog.i(TAG, "Finished with direction...");
		        	}
		        } catch (ActivityNotFoundException ex) {
		            // Show message if no map client is installed
		            Toast.makeText(this, "There is no client installed for direction feature ", Toast.LENGTH_SHORT).show();
		            // Attempt to start an activity that can handle the Intent
		            startActivity(mapIntent);
		        }				
			}
		}
		
	}

	/**
	 * @param a_MansionName
	 */
	private void showComingUpPopup(String a_MansionName) {
		
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sshowComingUpPopup ", TAG));
		}
		
		PopupActivity.launchPopup(this, 
				R.string.popup_comingup_tour_tittle_text, 
				true, 
				R.string.popup_comingup_tour_message_text, 
				0, 
				R.string.popup_button_ok, 
				true, 
				a_MansionName);
	}

	/**
	 * Shares the given images, or the splash screen image if they can't be shared.
	 */
	private void goToShare(int[] a_ImageResIds) {
		if ( AppConfig.DEBUG ) {
			FileLog.d(TAG, "goToShare");
		}
		sendClickEventTracking(CLICK_SHARE, mMansion.getName());
		
		// Try sharing the given images first, fall back to the splash screen image
		Intent share = null ;
		// The fallback order is the given images, then the splash screen image. If both return
		// null, no share intent is started.
		if ( a_ImageResIds != null ) {
	        share = ((AudioTourApplication)getApplication()).shareFiles(a_ImageResIds,getResources().getString(R.string.share_title_text),getResources().getString(R.string.share_message_text));
	        if ( share == null ) {
	        	// if we are not able to share the given images
	        	share = ((AudioTourApplication)getApplication()).shareFile(R.drawable.splash_screen,getResources().getString(R.string.share_title_text),getResources().getString(R.string.share_message_text));
	        }
		}else {
	        share = ((AudioTourApplication)getApplication()).shareFile(R.drawable.splash_screen,getResources().getString(R.string.share_title_text),getResources().getString(R.string.share_message_text));
		}
		if ( share != null ) {
	        try {
	        	// Create intent to show chooser 
	        	Intent chooser = Intent.createChooser(share, getResources().getString(R.string.share_title_text));
	        	// Try to invoke the intent. 
		    	startActivity(chooser);
	        	if ( AppConfig.DEBUG ) {
	        		FileLog.i(TAG, "Finished sharing file...");
	        	}
	        } catch (ActivityNotFoundException ex) {
	            // Show message if no sharing client is installed
	            Toast.makeText(this, "There is no client installed to share ", Toast.LENGTH_SHORT).show();
	        }
		}
    }
	
	private void goToStores() {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sgoToStores ", TAG));
		}
		sendClickEventTracking(CLICK_STORES, mMansion.getName());
		
		mFragmentButtonPosition = R.id.tour_home_store_button;
		// The pager and arrows are hidden so that only the store fragment shows. goToTourHome
		// makes them visible again.
		mMediaView.setVisibility(View.GONE);
		mNextMansionButton.setVisibility(View.GONE);
		mPreviousMansionButton.setVisibility(View.GONE);
				
		// Go to Store Fragment, that shows all the stores related to selected mansion
		mFragmentButtonPosition = R.id.tour_home_store_button;
		mContent = new StoreFragment();
		// Load Store fragment on top of View Pager 
		switchContent(mContent);
	}
	
	private void goToTourHome(int a_Position) {
		mFragmentButtonPosition = R.id.tour_home_about_button;
		// This only moves the pager. The arrows, the highlight and mMansion are updated below.
		mMediaView.setCurrentItem(a_Position,true);
		// If Store Fragment is added hide it
		findViewById(R.id.other_fragment_container).setVisibility(View.GONE);
		mMediaView.setVisibility(View.VISIBLE);
		mNextMansionButton.setVisibility(View.VISIBLE);
		// Both arrows are shown unconditionally here. initMansionAtPosition then hides whichever
		// one is at an end, so it must run after these lines.
		mPreviousMansionButton.setVisibility(View.VISIBLE);
		setButtonPressed(mFragmentButtonPosition);
		initMansionAtPosition(a_Position);
	}


	private void initMansionAtPosition(int a_Position) {
		// a_Position only gates this range check. Arrow visibility and mMansion follow
		// mMansionPosition.
		if ( a_Position >= 0 && a_Position < MANSION_COUNT ) {
			if ( mMansionPosition >= (MANSION_COUNT-1) )
				mNextMansionButton.setVisibility(View.GONE);
			else
				mNextMansionButton.setVisibility(View.VISIBLE);
			
			if ( mMansionPosition <= 0 )
				mPreviousMansionButton.setVisibility(View.GONE);
			else
				mPreviousMansionButton.setVisibility(View.VISIBLE);
			
			mFragmentButtonPosition = R.id.tour_home_about_button;
			mMansion    =  ((AudioTourApplication) getApplication()).getMansion(mMansionPosition);
			setButtonPressed(mFragmentButtonPosition);
		}
	}
	

	public void switchContent(Fragment fragment) {
		// Shows mContent in the container above the view pager; the fragment parameter is not used.
		if(findViewById(R.id.other_fragment_container) != null)
		{
			// mContent must be assigned before this call. If the container is absent from the
			// layout, nothing is shown, but the button highlight below is still updated.
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.other_fragment_container, mContent)
			.commit();
			findViewById(R.id.other_fragment_container).setVisibility(View.VISIBLE);

		}
		setButtonPressed(mFragmentButtonPosition);
	}

	private void setButtonPressed(int a_ButtonId) {

		// Only About and Store have a selected state. Any other id leaves all five buttons as they
		// were.
		switch (a_ButtonId) {
		case R.id.tour_home_about_button:
			{
				mTourAboutButton.setSelected(true);
				mTourButton.setSelected(false);
				mTourDirectionButton.setSelected(false);
				mTourShareButton.setSelected(false);
				mTourStoreButton.setSelected(false);
			}
			break;
		case R.id.tour_home_store_button:
			{
				mTourAboutButton.setSelected(false);
				mTourButton.setSelected(false);
				mTourDirectionButton.setSelected(false);
				mTourShareButton.setSelected(false);
				mTourStoreButton.setSelected(true);
			}
			break;
		default:
			// We don't use any other button here
			break;
		}

	}
	private void initViewPager() {
		mMediaView = (ViewPager)findViewById(R.id.fragment_container);
		// Without a mansion, the pager gets no adapter and no page listener.
		if ( mMansion != null ) {
			mMediaView.setAdapter(new TourHomeViewPagerAdapter(getSupportFragmentManager(), getAllMansions()));
			mMediaView.setClickable(false);
			// This must follow setAdapter, because ViewPager ignores setCurrentItem while it has
			// no adapter.
			mMediaView.setCurrentItem(mMansionPosition);
			// The listener is attached after the initial setCurrentItem, so opening on a position
			// does not fire onPageSelected.
			mMediaView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int a_Position) {
					if ( AppConfig.DEBUG ) {
						FileLog.d(TAG, String.format("onPageSelected called for position :"+a_Position));
					}
					
					// The field is updated first because initMansionAtPosition reads
					// mMansionPosition, not its argument.
					mMansionPosition = a_Position;
					initMansionAtPosition(mMansionPosition);
					// touch mode margin
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
				
				@Override
				public void onPageScrolled(int a_Position, float a_PositionOffset, int a_PositionOffsetPixels) {
					// Only logged, no action taken here. 
					if ( AppConfig.DEBUG ) {
						FileLog.d(TAG, String.format("onPageScrolled called for position :"+a_Position + " Position Offset :" +a_PositionOffset + " PositionOffsetPixels : "+a_PositionOffsetPixels));
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int a_State) {
					if ( AppConfig.DEBUG ) {
						FileLog.d(TAG, String.format("onPageScrollStateChanged called for state :"+a_State));
					}
				}
			});

		}
	}

	/**
	 * @return all mansions, by position
	 */
	public TMansion[] getAllMansions() {
		
		if ( AppConfig.DEBUG ) {
			FileLog.d(TAG, String.format("getAllMansions called "));
		}
		
		// Index i holds getMansion(i), so array indices match the mansion positions used
		// throughout this class.
		TMansion []mansions = new TMansion[MANSION_COUNT];
		for ( int i =0; i < MANSION_COUNT ; i++ ) {
			mansions[i] =  ((AudioTourApplication) getApplication()).getMansion(i);
		}
		
		return mansions;
	}

}
