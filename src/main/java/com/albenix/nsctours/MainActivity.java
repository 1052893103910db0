/*
 * Builds the home screen: a swipeable pager of twelve exterior images with a row of twelve dots,
 * under a SlidingMenu panel holding MainMenuFragment. onCreate runs in a fixed order: preferences,
 * title-less window, layout, header, menu button, pager, then the menu behind the content. Last,
 * it stores that the app has been used. The page listener keeps the dot for the shown page
 * highlighted and narrows the menu's drag area to the screen margin, while the header button
 * toggles the menu. switchContent puts a fragment into the content frame and closes the menu; the
 * dot fields are filled at the end of initViewPager and read by the listener.
 */
package com.albenix.nsctours;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.tools.ViewPagerAdapter;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * @name MainActivity
 * @purpose This class is a starting point for the App. It will
 *          handle the Side Menu, Home View and its pagination of different
 *          Mansions.
 * 
 */
public class MainActivity extends BaseActivity implements OnClickListener {

	/** Interface Logger */
	public static final String TAG = "MainView";

	/**
	 * Zero-based ViewPager positions that onPageSelected switches on; position n shows
	 * MANSIONS_ICONS[n] and lights the nth dot, so PAGE_ONE is 0 and PAGE_TWELVE is 11, matching
	 * the twelve entries of the icon array.
	 */
	public static final int PAGE_ONE = 0;

	public static final int PAGE_TWO = 1;

	public static final int PAGE_THREE = 2;

	public static final int PAGE_FOUR = 3;
	
	public static final int PAGE_FIVE = 4;

	public static final int PAGE_SIX = 5;
	
	public static final int PAGE_SEVEN = 6;	

	public static final int PAGE_EIGHT = 7;

	public static final int PAGE_NINE = 8;
	
	public static final int PAGE_TEN = 9;

	public static final int PAGE_ELEVEN = 10;	
	
	public static final int PAGE_TWELVE = 11;
	
	/**
	 * Image Resources : This holds the list of exterior images
	 * of the Mansions.
	 */
	private final int[] MANSIONS_ICONS =
			new int[] { R.drawable.tour_one_exterior,
					    R.drawable.tour_two_exterior,
					    R.drawable.tour_three_exterior,
					    R.drawable.tour_four_exterior,
					    R.drawable.tour_five_exterior,
					    R.drawable.tour_six_exterior,
					    R.drawable.tour_seven_exterior,
					    R.drawable.tour_eight_exterior, 
					    R.drawable.tour_nine_exterior,
					    R.drawable.tour_ten_exterior,
					    R.drawable.tour_eleven_exterior, 
					    R.drawable.tour_twelve_exterior 
					  };

	/**
	 * App Preferences
	 */
	protected SharedPreferencesManager mSharedPreferencesManager = null;

	/**
	 * Mansions View Pagination.
	 */
	private ViewPager mViewPager;
	
	/**
	 * Menu Button in the Header.
	 */
	private ImageButton mMenuButton;
	
	/**
	 * View pager Main Dots
	 */
	private ImageView mPageOneIndicator;
	
	/**
	 * The dots for pages two to twelve follow the same pattern as the first. All twelve are looked
	 * up at the end of initViewPager and given selected or unselected backgrounds only by
	 * onPageSelected.
	 */
	private ImageView mPageTwoIndicator;
	
	private ImageView mPageThreeIndicator;
	
	private ImageView mPageFourIndicator;
	
	private ImageView mPageFiveIndicator;
	
	private ImageView mPageSixIndicator;
	
	private ImageView mPageSevenIndicator;
	
	private ImageView mPageEightIndicator;
	
	private ImageView mPageNineIndicator;
	
	private ImageView mPageTenIndicator;
	
	private ImageView mPageElevenIndicator;
	
	private ImageView mPageTwelveIndicator;
	
	/**
	 * Holds the last fragment passed to switchContent; it stays null until that method is first
	 * called, and nothing else in this class reads it.
	 */
	private Fragment mContent;

	/**
	 * Passes the app name string resource to BaseActivity; the titleRes argument does not reach
	 * the base class.
	 */
	public MainActivity(int titleRes) {
		super(R.string.app_name);
	}

	/**
	 * Constructor used when the system creates the activity; it gives BaseActivity the same app
	 * name resource as the other constructor.
	 */
	public MainActivity() {
		super(R.string.app_name);
	}
	
	/**
	 * Replaces whatever sits in the content_frame container with the given fragment, then slides
	 * the menu shut so the new content is visible. The id is the same one initViewPager looks up
	 * as the ViewPager.
	 */
	public void switchContent(Fragment fragment) {
		mContent = fragment;
		// The commit is asynchronous, so the swap happens on a later pass of the main thread
		// rather than before this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,mContent).commit();
		// Closes the side menu so a choice made from the menu lands the user straight on the new
		// content.
		getSlidingMenu().showContent();
	}

	/**
	 * Builds the screen in a set order, because each step needs the previous one. The layout must
	 * exist before views are looked up, and the behind view must exist before the menu fragment is
	 * placed into it. Ends by clearing the first-use flag.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Debug logs throughout this class are written only when AppConfig.DEBUG is set, so
		// release builds skip both the string building and the file write.
		if (AppConfig.DEBUG) {
			FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
		}

		/** Default Preference File */
		mSharedPreferencesManager = new SharedPreferencesManager(
				getApplicationContext(),
				SharedPreferencesManager.PREFS_FILE_NAME);
		// Android requires window features to be requested before any content is set, so this call
		// has to stay above setContentView or it fails at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		/**
		 * Check whether the Activity was opened from another application.
		 */
		Intent launchIntent = getIntent();
		// A launch intent carrying a data Uri means another application opened this screen; here
		// that case is only logged and the screen is built the same way.
		Uri data = launchIntent.getData();
		if (data != null) {
			if (AppConfig.DEBUG) {
				FileLog.d(AppConfig.TAG_APP, TAG + "onCreate for Main Activity is called from other application");
			}
		}
		
		/**
         * Header View Setup Is Done Here
         */
		initializeBaseView();
		
		/**
         * Button to toggle the Menu
         */
		mMenuButton = (ImageButton)findViewById(R.id.action_bar_menu_button);
		// Sends header button taps to this activity's onClick, which matches the view id and
		// toggles the side menu.
		mMenuButton.setOnClickListener(this);

		/**
		 * Mansions Pagination Handled Here. 
		 * 1. Initial Load.
		 * 2. Handle scrolling
		 */
		initViewPager();
		
		/**
		 * Setup Menu Panel.
		 */
        setBehindContentView(R.layout.menu_frame);
      
        // Places a fresh MainMenuFragment into the menu_frame container that setBehindContentView
        // just inflated. The menu then starts with full-screen drag, until the first page
        // selection switches it to margin-only.
        getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.menu_frame, new MainMenuFragment()).commit();

        // Full-screen touch mode: the menu can be dragged open from anywhere on the screen
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		/** Marking that the App has been used once. */
		boolean isFirstUse = mSharedPreferencesManager.getBoolean(
				SharedPreferencesManager.PREFS_IS_FIRST_USE, true);
		// The flag defaults to true, so on a fresh install it reads true and is rewritten as
		// false. Every later launch reads false and skips the write.
		if (isFirstUse) {
			mSharedPreferencesManager.putBoolean(
					SharedPreferencesManager.PREFS_IS_FIRST_USE,
					false);
			mSharedPreferencesManager.commit();
		}
	}
	
	/**
	 * Reports a visit to this screen under TAG each time the activity comes to the front,
	 * including returns from other screens, not only the first creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The cast depends on the manifest naming AudioTourApplication as the application class;
		// any other application class would make it throw ClassCastException.
		AudioTourApplication app = (AudioTourApplication) getApplication();
		app.getInstrumentation().visitScreen(TAG);
	}
	
	/**
	 * Handles clicks for views that registered this activity as listener. Only the header menu
	 * button has an action; other ids just fall through the switch after the debug log.
	 */
	@Override
	public void onClick(View aView) {
		
		int lViewID = aView.getId();
		
		if (AppConfig.DEBUG) {
			FileLog.d(AppConfig.TAG_APP, TAG + "onClick for :" + lViewID);
		}
		
		// A switch on the view id lets further buttons be added as extra cases; an id with no case
		// leaves the screen unchanged.
		switch (lViewID) {
		case R.id.action_bar_menu_button:
			getSlidingMenu().toggle();
			break;
		}
	}

	/**
	 * Drops the pager reference after the base teardown so the destroyed activity no longer points
	 * at its view tree through this field.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mViewPager!=null){
			mViewPager=null;
		}
	}

	/**
	 * @name initViewPager
	 * @purpose:
	 * 1. It populates list of Mansion Images.
	 * 2. It Handles Image Swiping.
	 * 3. It updates the dot of the selected page.
	 */
	private void initViewPager(){
		
		// Sets up the pager in three steps: attach the adapter over the twelve image resources,
		// register the page listener, then select the first page and look up the twelve dot views.
		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "initViewPager" + " :");
		}
		
		// The pager occupies the content_frame id, which switchContent also targets when it swaps
		// in a fragment.
		mViewPager = (ViewPager)findViewById(R.id.content_frame);
		
		// The adapter gets the fragment manager and the icon array. The pager's page count and
		// order therefore follow MANSIONS_ICONS, and reordering that array reorders the pages
		// against the PAGE_ constants.
		mViewPager.setAdapter(new ViewPagerAdapter(
				getSupportFragmentManager(), 
				MANSIONS_ICONS, 
				true));
		
		// The anonymous listener reads the twelve dot fields and the sliding menu whenever the
		// user settles on a page, so those fields must be set before any selection is delivered.
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			// Only logs the scroll state change (idle, dragging or settling); it changes no UI.
			@Override
			public void onPageScrollStateChanged(int state) {
				if (AppConfig.DEBUG) {
					FileLog.d(TAG, "onPageScrollStateChanged" + " called for state :"+ state);
				}
			}
			
			// Called many times during a drag with the left page index and the fraction shown. For
			// example, position 2 with offset 0.5 means page three is half swiped; it is only
			// logged.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (AppConfig.DEBUG) {
					FileLog.d(TAG, "onPageScrolled" + " called for position :"+ position+ " Position Offset :"+ positionOffset+ " PositionOffsetPixels : "+ positionOffsetPixels);
				}
			}
			
			// Runs when a new page becomes current. It lights exactly one dot, dims the other
			// eleven, and sets the menu to open only from the screen margin, so horizontal swipes
			// between pages are not taken as menu drags.
			@Override
			public void onPageSelected(int position) {
				if (AppConfig.DEBUG) {
					FileLog.d(TAG, "onPageSelected" + " called for position :"+ position);
				}
				
				// Each case writes a background to all twelve dots, so no dot keeps a stale
				// highlight whatever page came before. For example, swiping from position 3 to 4
				// runs PAGE_FIVE, which dims dot four and lights dot five.
				switch (position) {
				// Position 0: dot one selected, dots two to twelve unselected.
				case PAGE_ONE:
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					// Every case ends with the same margin touch mode, so after the first
					// selection event the full-screen drag set in onCreate no longer applies.
					break;
				case PAGE_TWO:
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					break;
				case PAGE_THREE:
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);	
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					break; 
				case PAGE_FOUR:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					break;
				// From this case on, the calls run in a different order, with the selected dot set
				// in its own place in the list. The result is the same, because each dot still
				// gets exactly one background per case.
				case PAGE_FIVE:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					break;	
				case PAGE_SIX:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;
				case PAGE_SEVEN:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				case PAGE_EIGHT:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				case PAGE_NINE:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				case PAGE_TEN:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				case PAGE_ELEVEN:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				case PAGE_TWELVE:
					mPageFourIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwoIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageThreeIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageOneIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageFiveIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSixIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageSevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageEightIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageNineIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageElevenIndicator.setBackgroundResource(R.drawable.paging_dot_unselected);
					mPageTwelveIndicator.setBackgroundResource(R.drawable.paging_dot_selected);
					
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;	
				// Positions outside 0 to 11 leave every dot as it was and only apply the margin
				// touch mode, which keeps menu dragging the same on any page.
				default:
					/**
					 * Menu opens only from the screen margin
					 */
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);	
					break;
				}
			}
		});
		
		/** Setting First Page for Home Activity */
		mViewPager.setCurrentItem(PAGE_ONE);
		
		/**
		 * Initializing the Dot Indicators
		 */
			
		mPageOneIndicator =(ImageView) findViewById(R.id.view_page_first);
		// Dots two to twelve are looked up from the inflated layout; each field pairs with one
		// PAGE_ position, and the switch in onPageSelected uses them in that same pairing.
		mPageTwoIndicator =(ImageView) findViewById(R.id.view_page_second); 
		mPageThreeIndicator =(ImageView) findViewById(R.id.view_page_third); 
		mPageFourIndicator =(ImageView) findViewById(R.id.view_page_fourth);
		mPageFiveIndicator =(ImageView) findViewById(R.id.view_page_fifth);
		mPageSixIndicator =(ImageView) findViewById(R.id.view_page_sixth); 
		mPageSevenIndicator =(ImageView) findViewById(R.id.view_page_seventh); 
		mPageEightIndicator =(ImageView) findViewById(R.id.view_page_eighth);
		mPageNineIndicator =(ImageView) findViewById(R.id.view_page_ninth);
		mPageTenIndicator =(ImageView) findViewById(R.id.view_page_tenth); 
		mPageElevenIndicator =(ImageView) findViewById(R.id.view_page_eleventh); 
		// The twelfth dot completes the set; it has to be assigned here along with the other
		// eleven, because every case of the page switch writes to all twelve fields.
		mPageTwelveIndicator =(ImageView) findViewById(R.id.view_page_twelth);
	}
}
