package com.albenix.nsctours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;

/**
 * Transcript Popup class which features Transcript
 * @see Activity
 *
 */
public class TranscriptPopupActivity extends Activity implements View.OnClickListener  {

	/**
	 * The value stored under this key is shown on screen as the transcript text itself.
	 */
	public static final String INTENT_EXTRA_TRANSCRIPT = "TranscriptPath";

	private static final String TAG = "TranscriptView";
	
	private String 				mTranscript;
	private Button 				mCancelButton;
	private TextView 			mTranscriptText;
	private TextView			mTranscriptHeader;

	/*
	 * Helper method to display a transcript 
	 */
	public static void launchPopup(Context a_Context, String a_Transcript ) 	{

		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%slaunchPopup TranscriptPopupActivity", TAG));
		}
		
		Intent intent = new Intent(a_Context, TranscriptPopupActivity.class);
		intent.putExtra(INTENT_EXTRA_TRANSCRIPT, a_Transcript);
		// Android requires this flag when a_Context is not an Activity, such as an application
		// context; without it startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		a_Context.startActivity(intent);

	}
	
	public static void launchPopup(Activity a_activity, int a_requestCode, String a_Transcript ) 	{

		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%slaunchPopup for result", TAG));
		}
		
		// A negative request code is changed to 0 because startActivityForResult with a negative
		// code delivers no result to the caller.
		Intent intent = new Intent(a_activity, TranscriptPopupActivity.class);
		/** start the activity for result. **/
		int requestCode = (a_requestCode < 0 ) ? 0 : a_requestCode ;
		intent.putExtra(INTENT_EXTRA_TRANSCRIPT, a_Transcript);
		a_activity.startActivityForResult(intent, requestCode);
	}

	/** Called when the activity is first created. **/
	@Override
	protected void onCreate(Bundle icicle) {
		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sonCreate", TAG));
		}
		super.onCreate(icicle);

		// This must run before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.transcript_dialog_activity);

		mTranscript	= getIntent().getStringExtra(INTENT_EXTRA_TRANSCRIPT);

		// Initialize various views on layout
		mTranscriptHeader	= (TextView) findViewById(R.id.trancript_header);
		AudioTourApplication.setTypeFace(mTranscriptHeader, AppConfig.APP_FONT, Typeface.BOLD);

		mTranscriptText	= (TextView) findViewById(R.id.trancript_text);
		AudioTourApplication.setTypeFace(mTranscriptText, AppConfig.APP_FONT,Typeface.NORMAL);

		if ( mTranscript != null ) {
			setTranscriptText(mTranscript);
		}else 
			mTranscriptText.setText(R.string.transcript_no_text);

		mCancelButton		= (Button) findViewById(R.id.transcript_cancel);
		mCancelButton.setOnClickListener(this);
	}

	/**
	 * Called when activity starts to interact with the user
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics
		AudioTourApplication applicationObj = (AudioTourApplication) getApplication();
		applicationObj.getInstrumentation().visitScreen(TAG);
	}
	
	/**
	 * Called when some click event occurs and this needs to handle for all elements from this activity.
	 */
	@Override
	public void onClick(View a_View) {

		if ( AppConfig.DEBUG ) {
			FileLog.d(AppConfig.TAG_APP, String.format("%sonClick :"+a_View.getId(), TAG));
		}
		
		switch ( a_View.getId() ) {
		case R.id.transcript_cancel:
			finish();
			break;
		}
	}
	
	private void setTranscriptText(String a_Transcript) {
		
		if ( AppConfig.DEBUG ) {
			FileLog.d(TAG, "setTranscriptText from path :" + a_Transcript);
		}
		
		String transcriptText = null;
		// concat copyright Text
		transcriptText= a_Transcript.toString();
		transcriptText = transcriptText.concat(getResources().getString(R.string.copyright_text));
		mTranscriptText.setText(transcriptText);
	}
		
}
