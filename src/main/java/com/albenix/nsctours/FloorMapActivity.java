package com.albenix.nsctours;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.data.TMansionRoom;
import com.albenix.nsctours.fragments.FloorListFragment;
import com.albenix.nsctours.fragments.FloorMapViewFragment;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;
import com.albenix.nsctours.utils.SimpleListItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * Shows the floor map of the selected room, or the list of rooms of the mansion,
 * switched with a toggle button.
 */
public class FloorMapActivity extends BaseActivity implements android.view.View.OnClickListener {
	public static final String 		INTENT_EXTRA_MANSION_POSITION = "SelectedMansion";
	public static final String 		INTENT_EXTRA_FLOOR_POSITION = "SelectedFloor";
	public static final String 		INTENT_EXTRA_FLOOR_NAME = "SelectedFloorName";
	public static final String 		INTENT_EXTRA_ROOM_POSITION = "SelectedRoom";
	
	/** friendly name for logging */
	public static final String		TAG = "FloorMapView";
	private int 					mRoomPosition;
	private String 					mFloorName;
	private String 					mFloorNumber;
	protected SharedPreferencesManager 	mSharedPreferencesManager = null;
	
	private Fragment 				mContent;
	//views
	
	private TextView 				mBackButton;
	private ImageButton 			mMenuButton;
	private ToggleButton 			mViewToggle;
	
	//animation objects
	private ImageView				mExpandableImageView;
	private Animator 				mCurrentAnimator;
	private int 					mShortAnimationDuration;
	
	private TMansion				mMansion;
	private TMansionRoom 			mCurrentRoom;
	
	/**
	 * Default Constructor
	 */
	public FloorMapActivity() {
		super(R.string.app_name);
	}
	
	/**
	 * Convenience Construct with title parameter
	 */
	public FloorMapActivity(int a_TitleRes) {
		super(a_TitleRes);
	}
	
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
		mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext(), SharedPreferencesManager.PREFS_FILE_NAME);
		// requestWindowFeature has to run before setContentView on the next lines, because the
		// framework throws if window features are requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_floor);
		mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
		
		//we need this activity to know in which mansion we clicked
		int mansionPosition = getIntent().getIntExtra(INTENT_EXTRA_MANSION_POSITION, -1);
		
		//position of the selected room
		mRoomPosition 		= getIntent().getIntExtra(INTENT_EXTRA_ROOM_POSITION, -1);
		//the selected floor
		mFloorNumber 		= getIntent().getStringExtra(INTENT_EXTRA_FLOOR_POSITION);
		//and the name of the floor
		mFloorName 		= getIntent().getStringExtra(INTENT_EXTRA_FLOOR_NAME);
		
		// Tracking is sent only when the floor name extra is present, since getStringExtra returns
		// null for a missing extra.
		if(mFloorName != null) sendEventTracking(TAG, mFloorName);
		
		// -1 is the default for a missing extra. Without a mansion position mMansion stays null,
		// and populateListData then returns null.
		if(mansionPosition != -1)
		{
			mMansion = ((AudioTourApplication)getApplication()).getMansion(mansionPosition);
		} 
		else {
			mMansion = null;
		}
		
		initializeBaseView();
		
		mBackButton = (TextView) findViewById(R.id.floor_navigation_back_button);
		//set Font
		AudioTourApplication.setTypeFace(mBackButton, AppConfig.APP_FONT, Typeface.NORMAL);
		mBackButton.setOnClickListener(this);

		mMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		mMenuButton.setOnClickListener(this);
		// The room is looked up only when both positions were passed. The room position must lie
		// inside the mansion's room list, because ArrayList.get throws otherwise.
		if (mansionPosition != -1 && mRoomPosition != -1) {
			mCurrentRoom = ((AudioTourApplication)getApplication()).getMansion(mansionPosition).getRoomList().get(mRoomPosition);
		} 
		else {
			mCurrentRoom = null;
		}
		
		// Check that the activity is using the layout version with
		// the fragment_container FrameLayout
		if (findViewById(R.id.fragment_container) != null && mCurrentRoom != null) {
			//create a FloorMapViewFragment
			mContent 	= new FloorMapViewFragment(mCurrentRoom.getImagePath(), mFloorNumber, mFloorName, mCurrentRoom.getMapPath());
			//Add the fragment to the 'fragment_container' FrameLayout
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mContent).commit();
		}
		
		//pickup the Toggle button to switch between different views
		mViewToggle 					= (ToggleButton) findViewById(R.id.toggle_button);
		// Each toggle change builds a new fragment and replaces the container. Checked shows the
		// map, when there is a current room. Unchecked shows the room list with the current room
		// marked.
		mViewToggle.setOnCheckedChangeListener(
			new ToggleButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
					{
						if(mCurrentRoom != null)
						{
							//create a FloorMapViewFragment
							mContent 	= new FloorMapViewFragment(mCurrentRoom.getImagePath(), mFloorNumber, mFloorName, mCurrentRoom.getMapPath());
							//Add the fragment to the 'fragment_container' FrameLayout
							getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mContent).commit();
						}
					} else {
						// populateListData returns null here when no mansion or room list was
						// resolved.
						mContent 	= new FloorListFragment(populateListData(), mRoomPosition, mFloorName);
						getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mContent).commit();
					}
					
				}
		});
		
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();

		// In margin mode only a drag from the screen edge opens the menu, so drags inside the map
		// stay with the content. zoomImageFromThumb changes this mode later.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}
	
	/** Called when the activity is visible to the user and actively running. */
    @Override
    protected void onResume() {
    	super.onResume();
    	((AudioTourApplication) this.getApplication()).getInstrumentation().visitScreen(TAG);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/** Called on View click */
	@Override
	public void onClick(View a_View) {
		int viewId = a_View.getId();
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onClick for :" + viewId);
		
		switch(viewId)
		{
		case R.id.floor_navigation_back_button:
			onBackPressed();
			break;
		case R.id.action_bar_menu_button:
			getSlidingMenu().toggle();
			break;
		}
	}
	
    @Override
	public void onBackPressed()
    {
    	// finish() is called after the default back handling so this screen is closed.
    	super.onBackPressed();
		this.finish();
    }
    
    
    /**
     * Builds one row per room as "number title" with its floor name. The room whose number matches
     * mCurrentRoom, if any, gets the current-audio icon. Returns null, not an empty list, when there
     * is no mansion or room list.
     */
    private ArrayList<SimpleListItem> populateListData()
    {
    	ArrayList<SimpleListItem> listData = new ArrayList<SimpleListItem>();
    	
    	if(mMansion != null && mMansion.getRoomList() != null)
    	{
    		String 	roomTitle 	= "";
    		String 	roomNumber 	= "";
			SimpleListItem item;
			
	    	ArrayList<TMansionRoom> roomList = mMansion.getRoomList();
	    	
			for ( int i = 0; i < roomList.size(); i++) {
				roomTitle 	= roomList.get(i).getRoomTitle();
				roomNumber 	= roomList.get(i).getRoomNumber();
				if( mCurrentRoom != null && roomList.get(i).getRoomNumber() == mCurrentRoom.getRoomNumber())
				{
					item = new SimpleListItem(roomNumber + " " + roomTitle, R.drawable.icon_current_audio_tour, roomList.get(i).getFloorName());
				}
				else {
					item = new SimpleListItem(roomNumber + " " + roomTitle, R.drawable.icon_floor_room, roomList.get(i).getFloorName());
				}
				
				listData.add(item);
			}
    	} else {
    		return null;
    	}

    	return listData;
    }
	
    /**
     * "Zooms" in a thumbnail view by assigning the high resolution image to a hidden "zoomed-in"
     * image view and animating its bounds to fit the entire activity content area. More
     * specifically:
     *
     * <ol>
     *   <li>Assign the high-res image to the hidden "zoomed-in" (expanded) image view.</li>
     *   <li>Calculate the starting and ending bounds for the expanded view.</li>
     *   <li>Animate each of four positioning/sizing properties (X, Y, SCALE_X, SCALE_Y)
     *       simultaneously, from the starting bounds to the ending bounds.</li>
     *   <li>Zoom back out by running the reverse animation on click.</li>
     * </ol>
     *
     * @param thumbView  The thumbnail view to zoom in.
     * @param imagePath  The path of the high-resolution image represented by the thumbnail.
     */
    public void zoomImageFromThumb(final View thumbView, String imagePath) {
    	//temporary disable the sliding menu
    	getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        // If there's an animation in progress, cancel it immediately and proceed with this one.
        if (mCurrentAnimator != null) {
            // cancel() fires onAnimationCancel, which clears mCurrentAnimator. A cancelled
            // zoom-out also restores the thumbnail and hides the expanded view.
            mCurrentAnimator.cancel();
        }

        // Load the high-resolution "zoomed-in" image.
        mExpandableImageView 	= (ImageView) findViewById(R.id.expanded_image);
        // Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
        // expanded view with no image.
        mExpandableImageView.setImageDrawable(Drawable.createFromPath(imagePath));

        // Calculate the starting and ending bounds for the zoomed-in image.
        final Rect startBounds 	= new Rect();
        final Rect finalBounds 	= new Rect();
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail, and the
        // final bounds are the global visible rectangle of the container view. Also
        // set the container view's offset as the origin for the bounds, since that's
        // the origin for the positioning animation properties (X, Y).
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Adjust the start bounds towards the aspect ratio of the final bounds.
        // Also calculate the start scaling factor (the end scaling factor is always 1.0).
        float startScale;
        // Example: start bounds 100x100, final bounds 400x200. The final ratio of 2 is above 1, so
        // startScale = 100/200 = 0.5, startWidth = 0.5*400 = 200 and deltaWidth = (200-100)/2 =
        // 50. Compound assignment to the int fields truncates toward zero, so left 0 becomes -50
        // and right 100 becomes 150. These are float divisions, so a zero height gives an infinite
        // or NaN ratio rather than an exception.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation begins,
        // it will position the zoomed-in view in the place of the thumbnail.
        thumbView.setAlpha(0f);
        mExpandableImageView.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left corner of
        // the zoomed-in view (the default is the center of the view).
        mExpandableImageView.setPivotX(0f);
        // With the pivot at the top-left, X and Y stay the visible top-left corner at every scale.
        // Animating X/Y together with the scale from startScale to 1 therefore carries the image
        // from the thumbnail bounds to the container bounds.
        mExpandableImageView.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(mExpandableImageView, View.X,startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(mExpandableImageView, View.Y,startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(mExpandableImageView, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(mExpandableImageView, View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // The set is kept so that a later zoom, or a click on the expanded image, can cancel it.
        // The listener clears the field when the set ends or is cancelled.
        mCurrentAnimator = set;

        // Upon clicking the zoomed-in image, it should zoom back down to the original bounds
        // and show the thumbnail instead of the expanded image.
        final float startScaleFinal = startScale;
        mExpandableImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet set = new AnimatorSet();
                // Single-value ofFloat animates from the property's current value. A click during
                // the zoom-in therefore reverses from wherever the image stopped.
                set.play(ObjectAnimator
                            .ofFloat(mExpandableImageView, View.X, startBounds.left))
                            .with(ObjectAnimator
                                    .ofFloat(mExpandableImageView, View.Y,startBounds.top))
                            .with(ObjectAnimator
                                    .ofFloat(mExpandableImageView, View.SCALE_X, startScaleFinal))
                            .with(ObjectAnimator
                                    .ofFloat(mExpandableImageView, View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // End and cancel both restore the thumbnail and hide the expanded view, so
                        // an interrupted zoom-out still brings the thumbnail back. The menu
                        // returns to the margin touch mode set in onCreate.
                        thumbView.setAlpha(1f);
                        mExpandableImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    	//re-enable the sliding menu
                    	getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        mExpandableImageView.setVisibility(View.GONE);
                        mCurrentAnimator = null;
                    	//re-enable the sliding menu
                    	getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    
    
}
