package com.albenix.nsctours;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.instrumentation.IConstants;
import com.albenix.nsctours.utils.FileLog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Base for screens that have a sliding menu behind the main content. Subclasses pass the title
 * resource, which is applied in onCreate.
 */
public class BaseActivity extends SlidingFragmentActivity implements IConstants{

	
	private int mTitleRes;
	protected ListFragment mFrag;
	
	private TextView mDonateNow;
	
	public BaseActivity(int titleRes) {
		this.mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		
		

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// The shadow, the part of the content left showing and the fade are all read from
		// resources, so the menu's geometry is set there rather than here.
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

	}

	/**
	 * The donate view is looked up in the current layout, so call this only after the subclass has
	 * set its content view.
	 */
	public void initializeBaseView(){
		mDonateNow = (TextView) findViewById(R.id.donate_now);
		mDonateNow.setOnClickListener(a_View -> showDonateScreen());
		AudioTourApplication.setTypeFace(mDonateNow, AppConfig.APP_FONT, Typeface.NORMAL);
		
	}
	
	protected void showDonateScreen(){
		String donateUrl = getResources().getString(R.string.url_donate_today);
		if (AppConfig.LOCAL_DEBUG)
		    FileLog.d(AppConfig.TAG_APP, "donate now clicked showDonateScreen -"+donateUrl);
		// The click is recorded before the browser is launched, so it is counted even if no app
		// can handle the URL.
		sendClickEventTracking(CLICK_DONATE_TODAY, CLICK_DONATE_TODAY);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(donateUrl));
		startActivity(browserIntent); 
	}
	
	/** Send User Event Tracking Event
	 *  Sends an event tracking event through the app instrumentation
	 *  Parameters
	 *  eventAction event action
	 *  EventLabel Label to identify where this is being called from
	 */
	protected boolean sendEventTracking(String eventAction, String eventLabel) {

		// Assumes the application object is an AudioTourApplication. The return value is whatever
		// the instrumentation reports.
		return ((AudioTourApplication)getApplicationContext()).getInstrumentation().event(eventAction, eventLabel);
		
	}
	
	/** Send Click Event Tracking Event
	 *  Sends a button click event through the app instrumentation
	 *  Parameters
	 *  buttonAction button action
	 *  buttonLabel Label to identify where this is being called from
	 */
	protected boolean sendClickEventTracking(String buttonAction, String buttonLabel) {

		return ((AudioTourApplication)getApplicationContext()).getInstrumentation().buttonClick(buttonAction, buttonLabel);
		
	}
	
	
}
