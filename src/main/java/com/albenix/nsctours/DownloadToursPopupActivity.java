package com.albenix.nsctours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.instrumentation.IConstants;
import com.albenix.nsctours.tools.DownloadToursListAdapter;
import com.albenix.nsctours.utils.AssetManagerUtil;
import com.albenix.nsctours.utils.DownloadTourListItem;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;

import java.util.ArrayList;

/**
 * Lists the tour content from mansions_content_list and marks which entries already exist in
 * storage. A download that was running when the screen was left is restored from shared
 * preferences.
 */
public class DownloadToursPopupActivity extends Activity implements
		OnClickListener, AdapterView.OnItemClickListener {

	private DownloadToursListAdapter mListAdapter;

	private Button mCancelButton;
	private TextView mSelectLanguage;
	private ListView mMansionsList;

	// reference to sharedprefs manager
	protected SharedPreferencesManager mSharedPreferencesManager = null;

	private AssetManagerUtil utils;

	private static final String TAG = "DownloadTourView";

	/**
	 * Both values are loaded from preferences in handleActivityCreation and must be set before
	 * getListData runs. A position of -1 means no item is marked as downloading.
	 */
	private boolean mDownloadInProgress;
	private int mDownloadPosition;

	// event codes for dialog popups called by activity
	public static final int SELECT_LANGUAGE_REQUEST_CODE = 100;
	public static final int DELETE_CONTENT_REQUEST_CODE = 101;
	public static final int DOWNLOAD_TOUR_REQUEST_CODE = 102;
	/**
	 * Set from the launch extra. It is handed to the list adapter and also makes the back key do
	 * nothing.
	 */
	private boolean mStartAutodownload = false;
	
	public static final String INTENT_EXTRA_DATA_AUTODOWNLOAD = "extra_start_autodownload";
	
	/**
	 * Launch this popup without any result expectations
	 * 
	 * @param a_Context
	 */

	public static void launchPopup(Context a_Context) {
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"launchPopup");

		Intent intent = new Intent(a_Context, DownloadToursPopupActivity.class);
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

		Intent intent = new Intent(a_activity, DownloadToursPopupActivity.class);

		a_activity.startActivityForResult(intent,
				(a_requestCode >= 0) ? a_requestCode : 0);
	}

	/**
	 * Lanch this popup with a result expected
	 * 
	 * @param a_activity
	 * @param a_requestCode
	 *            :should not be negative. Negative values are treated as 0
	 * @param a_ExtraBooleanData
	 *            :start the download automatically
	 */
	public static void launchPopup(Activity a_activity, int a_requestCode,
			boolean a_ExtraBooleanData) {

		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"launchPopup for result");

		Intent intent = new Intent(a_activity, DownloadToursPopupActivity.class);

		if (a_requestCode < 0) {
			a_requestCode = 0;
		}

		// The extra is only added when true; onCreate reads a missing extra as false, so the
		// outcome is the same.
		if (a_ExtraBooleanData) {
			intent.putExtra(INTENT_EXTRA_DATA_AUTODOWNLOAD, a_ExtraBooleanData);
		}

		a_activity.startActivityForResult(intent, a_requestCode);
	}

	@Override
	protected void onCreate(Bundle icicle) {

		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onCreate");

		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download_tours);

		// Must exist before handleActivityCreation, which returns without reading anything when
		// the manager is null.
		mSharedPreferencesManager = new SharedPreferencesManager(
				getApplicationContext(), SharedPreferencesManager.PREFS_FILE_NAME);

		// Restores the saved download state. It has to run before getListData uses
		// mDownloadPosition.
		handleActivityCreation();

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			mStartAutodownload = getIntent().getBooleanExtra(
					INTENT_EXTRA_DATA_AUTODOWNLOAD, false);

		}

		// getListData calls utils.exists, so this must be created before the adapter is built
		// below.
		utils = new AssetManagerUtil(getApplicationContext());

		mMansionsList = (ListView) findViewById(R.id.mantions_list);
		mMansionsList.setOnItemClickListener(this);
		mListAdapter = new DownloadToursListAdapter(this,
				R.layout.download_content_list_item, getListData(),mStartAutodownload);

		mMansionsList.setAdapter(mListAdapter);

		mSelectLanguage = (TextView) findViewById(R.id.text_language);
		AudioTourApplication.setTypeFace(mSelectLanguage, AppConfig.APP_FONT, Typeface.NORMAL);
		String[] languageList = this.getResources().getStringArray(
				R.array.select_language_list);
		// if only one ittem in the list, remove the click listener, since we
		// dont have any other language
		// to allow the selection. But if there are multiple choices, pop-up the
		// selection box.
		if(languageList.length == 1){
			String language = languageList[0];
			if(language != null){
				mSelectLanguage.setText(language);
			}
		}else{
			mSelectLanguage.setOnClickListener(this);
		}

		mCancelButton = (Button) findViewById(R.id.download_tours_cancel);
		mCancelButton.setOnClickListener(this);

		AudioTourApplication.setTypeFace(
				(TextView) findViewById(R.id.text_download_header),
				AppConfig.APP_FONT, Typeface.BOLD);
		AudioTourApplication.setTypeFace(
				(TextView) findViewById(R.id.text_select_language),
				AppConfig.APP_FONT, Typeface.BOLD);

	}

	@Override
	protected void onResume() {

		super.onResume();
		((AudioTourApplication) getApplication()).getInstrumentation()
				.visitScreen(TAG);

	}

	@Override
	public void onClick(View a_View) {

		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onClick :" + a_View.getId());

		switch (a_View.getId()) {

		case R.id.text_language:
			startSelectLanguageActivity();
			break;

		case R.id.download_tours_cancel:
			// The cancel result is set before finishing, so a caller waiting on
			// DOWNLOAD_TOUR_REQUEST_CODE sees RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			onCancelPressed();
			break;

		}
	}

	
	public void onCancelPressed(){
		
		sendClickEventTracking(IConstants.CLICK_CANCEL_DOWNLOAD_TOURS, TAG);
		
		if (mListAdapter.isDownloadInProgress() && mListAdapter != null)  {
			// stop the downloading
			mListAdapter.stopDownloadFile(mListAdapter.getDownloadingPosition());
			
		} 
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// the back button is ignored while an autodownload was requested
		if (!mStartAutodownload) {
			// The download state is saved first, because super.onBackPressed finishes the
			// activity.
			handleActivityBackPress();
			super.onBackPressed();

		}
	}

	/**
	 * Persists a running download so the next instance can mark that row. This method only ever
	 * writes true to the status flag; it does not clear it.
	 */
	protected void handleActivityBackPress() {

		if (mSharedPreferencesManager == null)
			return;

		if (mListAdapter == null)
			return;

		boolean prefDownloadProgress = mSharedPreferencesManager.getBoolean(
				SharedPreferencesManager.PREFS_IS_DOWNLOAD_IN_PROGRESS, false);
		// The flag is rewritten when either the stored flag or the adapter says a download is
		// running. The position always comes from the adapter.
		if (prefDownloadProgress || mListAdapter.isDownloadInProgress()) {
			mSharedPreferencesManager.putBoolean(
					SharedPreferencesManager.PREFS_IS_DOWNLOAD_IN_PROGRESS, true);
			mSharedPreferencesManager.putInt(
					SharedPreferencesManager.PREFS_DOWNLOAD_IN_PROGRESS_POSITION,
					mListAdapter.getDownloadingPosition());
			mSharedPreferencesManager.commit();
		}
	}

	protected void handleActivityCreation() {

		if (mSharedPreferencesManager == null)
			return;

		mDownloadInProgress = mSharedPreferencesManager.getBoolean(
				SharedPreferencesManager.PREFS_IS_DOWNLOAD_IN_PROGRESS, false);
		// The -1 default means no list row matches, so nothing is shown as in progress.
		mDownloadPosition = mSharedPreferencesManager.getInt(
				SharedPreferencesManager.PREFS_DOWNLOAD_IN_PROGRESS_POSITION, -1);

	}

	/**
	 * Callback when a popup started by this activity returns its result
	 * 
	 * @param a_RequestCode
	 */
	@Override
	protected void onActivityResult(int a_RequestCode, int a_ResultCode,
			Intent a_Data) {

		switch (a_RequestCode) {

		case SELECT_LANGUAGE_REQUEST_CODE:

			if (a_ResultCode == RESULT_OK) {

				
				
				String languageSelected = a_Data
						.getStringExtra(SelectLanguagePopupActivity.INTENT_EXTRA_SELCTED_LANGUAGE);
				if (languageSelected != null) {
					mSelectLanguage.setText(languageSelected);
				}
				return;
			}
			break;
			
		case DELETE_CONTENT_REQUEST_CODE:

			if (a_ResultCode == RESULT_OK) {

				// -1 and null mean "nothing to delete". Content is only removed when both the
				// position and the name came back.
				int mansionPosition = -1;
				String mansionName = null;
				if ((a_Data != null) && (a_Data.getExtras() != null)) {
					// mantion position
					mansionPosition = a_Data.getExtras().getInt(
							PopupActivity.INTENT_EXTRA_PARAMS_INT);
					// mantion name
					mansionName = a_Data.getExtras().getString(
							PopupActivity.INTENT_EXTRA_PARAMS_TEXT);
				}
				// delete the content
				if ((mansionPosition != -1) && (mansionName != null)) {
					deleteContent(mansionName, mansionPosition);
				}
				return;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds one item per entry in mansions_content_list. The downloaded flag is true when that
	 * name exists under the content storage path. Only the row at the saved position gets the
	 * in-progress flag: with position 2 and status true, the third row shows as downloading; with
	 * -1, none do.
	 */
	private ArrayList<DownloadTourListItem> getListData() {

		ArrayList<DownloadTourListItem> list = new ArrayList<DownloadTourListItem>();

		String[] mansionsList = getResources().getStringArray(
				R.array.mansions_content_list);

		String contentPath = ((AudioTourApplication) getApplication())
				.getContentStoragePath();

		for (int i = 0; i < mansionsList.length; i++) {

			boolean downloadFlag = utils.exists(contentPath, mansionsList[i]);
			if (i == mDownloadPosition) {
				list.add(new DownloadTourListItem(mansionsList[i], downloadFlag,
						mDownloadInProgress, false));
			} else {
				list.add(new DownloadTourListItem(mansionsList[i], downloadFlag,
						false, false));
			}
		}
		
		return list;
	}

	private void startSelectLanguageActivity(){
		sendClickEventTracking(TAG, IConstants.CLICK_SELECT_LANGUAGE);
		SelectLanguagePopupActivity.launchPopup(this, SELECT_LANGUAGE_REQUEST_CODE);		
	}
	
	@Override
	public void onItemClick(AdapterView<?> a_Parent, View a_View, int a_Position,
			long a_Id) {

		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onItemClick called ");

	}

	/**
	 * Deletes without refreshing the list; the two-argument overload also updates the row.
	 */
	public boolean deleteContent(String a_Name) {
		String contentPath = ((AudioTourApplication) getApplication())
				.getContentStoragePath();
		return utils.deleteFile(contentPath, a_Name);

	}

	/**
	 * 
	 * @param a_MantionPosition
	 */
	public void downloadComplete(int a_MantionPosition){
		// The tour screen is started before this screen finishes with RESULT_OK, so the caller
		// receives the result while the tour opens.
		goToTour(AppConfig.TOUR_AUTOAUDIO_ENABLED, a_MantionPosition);
		setResult(RESULT_OK);
		finish();
		
	}
	
	/**
	 * 
	 * @param autoplayAudio
	 * @param a_MantionPosition
	 */
	private void goToTour(boolean autoplayAudio, int a_MantionPosition) {
		
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"goToTour for MansionPosition"+a_MantionPosition);

		Intent startTour = new Intent(this, TourActivity.class);

		startTour.putExtra(TourHomeActivity.INTENT_EXTRA_MANSION_POSITION,
				a_MantionPosition);
		startTour.putExtra(TourHomeActivity.INTENT_EXTRA_AUTOPLAY_AUDIO,
				autoplayAudio);
		
		startActivity(startTour);
	}
	

	

	/**
	 * delete the content
	 * -call the file delete
	 * -refresh the content list view
	 * 
	 * @param a_Name
	 * @param a_Position
	 */
	public void deleteContent(String a_Name, int a_Position) {
		String contentPath = ((AudioTourApplication) getApplication())
				.getContentStoragePath();
		
		// The row is refreshed with the delete result whether it succeeded or not, so the adapter
		// decides how to show a failure.
		boolean deleted = utils.deleteFile(contentPath, a_Name);
		
		if(mListAdapter != null){
			mListAdapter.refreshView(deleted, a_Position);
		}
		
	}

	public AssetManagerUtil getAssetManagerUtil() {
		return utils;
	}

	public String getContentPath() {
		return ((AudioTourApplication) getApplication())
				.getContentStoragePath();
	}

	public void showDeleteConfirmationPopup(String a_MansionName, int a_MansionPosition){
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG + "showComingUpPopup ");
				
		// The name and position travel with DELETE_CONTENT_REQUEST_CODE. On confirmation,
		// onActivityResult reads them back from INTENT_EXTRA_PARAMS_INT and INTENT_EXTRA_PARAMS_TEXT and deletes
		// the content.
		PopupActivity.launchPopup(this, R.string.popup_delete_tour_tittle_text, true,
				R.string.popup_delete_tour_message_text, R.string.popup_button_ok,
				R.string.popup_cancel, true, a_MansionName, DELETE_CONTENT_REQUEST_CODE,a_MansionPosition);
	}
	
	/** Send User Event Tracking Event
	 *  Sends an event tracking event through the app instrumentation
	 *  Parameters
	 *  eventAction event action
	 *  EventLabel Label to identify where this is being called from
	 */
	protected boolean sendEventTracking(String eventAction, String eventLabel) {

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
