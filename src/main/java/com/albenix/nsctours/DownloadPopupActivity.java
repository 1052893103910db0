/*
 * Shows a dialog-style screen with no title bar that asks whether to download tours. The positive
 * button opens DownloadToursPopupActivity and then closes this screen, and the negative button
 * only closes it. Two static launchers start it, one from any Context in a new task and one from
 * an Activity that expects a result.
 */
package com.albenix.nsctours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;

public class DownloadPopupActivity extends Activity implements
		OnClickListener {

	private TextView mPositiveButton;
	private TextView mNegativeButton;

	private static final String TAG = "DownloadPopupActivity - ";
	
	
	/**
	 * Launch this popup without any result expectations
	 * 
	 * @param a_Context
	 */

	public static void launchPopup(Context a_Context) {
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"launchPopup");

		Intent intent = new Intent(a_Context, DownloadPopupActivity.class);
		// Android requires this flag when an activity is started from a Context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		a_Context.startActivity(intent);
	}

	/**
	 * Lanch this popup with a result expected
	 * 
	 * @param a_activity
	 * @param a_requestCode
	 *            :should not be negative. Negative values are treated as 0
	 */
	public static void launchPopup(Activity a_activity, int a_requestCode) {

		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"launchPopup for result");

		Intent intent = new Intent(a_activity, DownloadPopupActivity.class);
		
		// A negative request code would mean no result is delivered, so it is clamped. For
		// example, -5 becomes 0.
		a_activity.startActivityForResult(intent,
				(a_requestCode >= 0) ? a_requestCode : 0);
	}
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onCreate");
		
		super.onCreate(icicle);
		// The title bar has to be removed before setContentView, because Android rejects window
		// feature requests once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_download_dialog);
		
		mPositiveButton = (TextView) findViewById(R.id.download_dialog_postive_button);
		AudioTourApplication.setTypeFace(mPositiveButton, AppConfig.APP_FONT, Typeface.NORMAL);
        mPositiveButton.setOnClickListener(this);
		
		mNegativeButton = (TextView) findViewById(R.id.download_dialog_negative_button);
		AudioTourApplication.setTypeFace(mNegativeButton, AppConfig.APP_FONT, Typeface.NORMAL);
		mNegativeButton.setOnClickListener(this);
		
		AudioTourApplication.setTypeFace((TextView) findViewById(R.id.dialog_message),
				AppConfig.APP_FONT, Typeface.NORMAL);
	}

	

	@Override
	public void onClick(View a_View) {
		
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onClick :"+a_View.getId());
		
		// Clicks from any other view fall through both cases and do nothing.
		switch (a_View.getId()) {
		case R.id.download_dialog_postive_button:
			// The tours screen is launched before finish() so that it opens while this popup
			// closes. It is started through the Context launcher, so no result comes back here.
			startDownloadTask();
			finish();
			break;
	
		case R.id.download_dialog_negative_button:
			finish();
			break;
			
		}
	}
	
	
	private void startDownloadTask(){
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"startDownloadTask");
		
		DownloadToursPopupActivity.launchPopup(this);
	}
	
	
	
	
	
	
}
