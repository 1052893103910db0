package com.albenix.nsctours;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.utils.FileLog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Shows the guideline images: the land map first, the floor map on click,
 * and then goes to the main activity.
 */
public class GuidlineActivity extends BaseActivity implements android.view.View.OnClickListener {
	/** friendly name for logging */
	public static final String			TAG = "GuidlineActivityView";

	public static final String 		INTENT_EXTRA_IMAGE_RES_ID = "DisplayedImage";
	
	private ImageView				mGuideImage;
	private int 					imageResId;
	private ImageButton 			mMenuButton;
	
	
	/**
	 * Default Constructor
	 */
	public GuidlineActivity() {
		super(R.string.app_name);
	}
	
	/**
	 * Convenience Construct with title parameter
	 */
	public GuidlineActivity(int a_TitleRes) {
		super(R.string.app_name);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_guidlines);
		
		//drawable image resource id as a parameter
		imageResId  = getIntent().getIntExtra(INTENT_EXTRA_IMAGE_RES_ID, -1);
		
		mGuideImage = (ImageView) findViewById(R.id.guidline_image_container);
		// -1 is the default when the extra is absent, and the land map is shown instead.
		if(imageResId != -1)
		{
			mGuideImage.setImageResource(imageResId);	
		}else{
			
			mGuideImage.setImageResource(R.drawable.nsc_land_map);
			imageResId = R.drawable.nsc_land_map;
		}
		
		mGuideImage.setOnClickListener(this);
		initializeBaseView();
		
		mMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		mMenuButton.setOnClickListener(this);
		
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}
	
	/** Called when the activity is visible to the user and actively running. */
    @Override
    protected void onResume() {
    	super.onResume();
    	//always start again from the land map
    	if(mGuideImage != null)
    	{
    		// onResume also runs right after onCreate, so the land map is always the first image
    		// shown. Coming back from MainActivity starts the cycle again.
    		mGuideImage.setImageResource(R.drawable.nsc_land_map);
			imageResId = R.drawable.nsc_land_map;
    	}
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
		case R.id.guidline_image_container:
			// A click on the land map shows the floor map. A click on any other image opens the
			// main activity.
			if(imageResId == R.drawable.nsc_land_map)
			{
				mGuideImage.setImageResource(R.drawable.nsc_floor_map);
				imageResId = R.drawable.nsc_floor_map;
			}
			else{
				goToMain();
			}
			break;
		case R.id.action_bar_menu_button:
			getSlidingMenu().toggle();
			break;
		}
	}
	
	@Override
	public void onBackPressed()
    {
    	super.onBackPressed();
		this.finish();
    }
    
    /**
     * Starts the Main activity
     */
    public void goToMain(){
		if(AppConfig.LOCAL_DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "goToMain");
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// This activity is not finished, so Back from MainActivity returns here, and onResume
		// resets it to the land map.
		startActivity(intent);
    }
    
}
