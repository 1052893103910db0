/*
 * Downloads one file for each queued intent, then unzips it and reports progress and results to
 * the intent's ResultReceiver and to a single notification. onHandleIntent reads the URL, target
 * path, list position and receiver, and starts a FileDownloadTask with two listeners. It then
 * polls every second until a listener clears isDownloadInProgress. A "stop" broadcast sets a flag
 * that cancels the task. On success startFileUnzip hands the file to AssetManagerUtil, whose
 * callback sends unzip progress and the final result, and on failure the download-in-progress
 * preference is cleared and a failure notification is posted.
 */
package com.albenix.nsctours.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.tools.AbstractGuiCallback;
import com.albenix.nsctours.tools.GuiCallback;
import com.albenix.nsctours.utils.AssetManagerUtil;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;

/**
 * Service for downloading a file
 * 
 */
public class DownloadService extends IntentService {
	public static final String TAG = "DownloadService";

	/*
	 * Bundle Extra
	 */
	public static final String EXTRA_URL_TO_DOWNLOAD = "fileftpurl";
	public static final String EXTRA_FILE_PATH_DOWNLOAD = "filepath";
	public static final String EXTRA_FILE_POSITION_DOWNLOAD = "filepositioninlist";
	public static final String EXTRA_RECEIVER = "receiver";
	/**
	 * Progress travels as a two-element string array: bytes done first, then the total size.
	 */
	public static final String EXTRA_BUNDLE_PROGRESS = "progress";
	public static final String EXTRA_BUNDLE_PROCESS = "process";
	public static final String EXTRA_BUNDLE_SUCCESS = "success";
	public static final String EXTRA_BUNDLE_ERROR = "error";
	public static final String EXTRA_BUNDLE_EXCEPTION = "exception";
	/**
	 * Result codes sent to the ResultReceiver: STARTED when the task reports Started, RUNNING for
	 * download or unzip progress, FINISHED only after a successful unzip, and ERROR for aborts,
	 * failures and unzip errors.
	 */
	public static final int STATUS_STARTED = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_FINISHED = 2;
	public static final int STATUS_ERROR = 3;

	protected SharedPreferencesManager mSharedPreferencesManager = null;
	protected FileDownloadTask mDownloadNowTask = null;
	protected ResultReceiver mCallback = null;
	/**
	 * count adds up the bytes from transferred(), and fileSize is read from the task in started().
	 */
	protected long count = 0;
	protected long fileSize = 0;
	/**
	 * Set true for each intent so the wait loop in onHandleIntent blocks even before started() is called.
	 */
	protected volatile boolean isDownloadInProgress = true;
	/**
	 * True only when the download reported success; after the wait loop it chooses between
	 * unzipping and the failure path.
	 */
	protected volatile boolean mDownloadStatus = false;
	/**
	 * Stays -1 when the intent carries no position extra.
	 */
	protected int mFilePosition = -1;
	protected NotificationManager mNotificationManager;
	protected NotificationCompat.Builder mBuilder;
	 
	protected WakeLockHelper mWifiLockHelper;
	/**
	 * Set by StopReceiver on another thread and read by the poll loop, hence volatile.
	 */
	private volatile boolean stop = false;
	private StopReceiver stopReceiver = null;
	/**
	 * Every download and unzip update reuses this id, so each one replaces the same notification.
	 */
	public final static int NOTIFICATION_ID = 100;

	
	/**
	 * Constructor 
	 */
	public DownloadService() {
		// The name passed to IntentService is used for its worker thread.
		super(DownloadService.class.getName());

	}

	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		final long startTime = System.currentTimeMillis();
		if(AppConfig.DEBUG)
			FileLog.d(TAG, "Download Service Started! at " + startTime);
		
		ResultReceiver receiver = intent
				.getParcelableExtra(EXTRA_RECEIVER);
		String url = intent.getStringExtra(EXTRA_URL_TO_DOWNLOAD);
		String downloadPath = intent.getStringExtra(EXTRA_FILE_PATH_DOWNLOAD);
		mFilePosition = intent.getIntExtra(EXTRA_FILE_POSITION_DOWNLOAD, -1);

		
		// Created for each intent before any completion preferences can be written.
		mSharedPreferencesManager = new SharedPreferencesManager(
				getApplicationContext(),
				SharedPreferencesManager.PREFS_FILE_NAME);
		
		// Registered before the download starts, so a stop broadcast sent during the download is
		// caught.
		registerStopReciver();
		// The lock is acquired in downloadFile and released by the transfer listener's failed,
		// completed or aborted callback.
		mWifiLockHelper = new WakeLockHelper(getApplicationContext());
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The builder is shared by all notification helpers, and the unzip helper changes its
		// title, so each intent rebuilds it with the download texts.
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle(getResources().getString(R.string.download_notification_text))
		          .setContentText(getResources().getString(R.string.download_notification_progress_text))
		          .setSmallIcon(R.drawable.icon_launcher);
		
		// Each intent starts from a running download with no bytes yet, whatever the previous one left.
		isDownloadInProgress = true;
		mDownloadStatus = false;
		count = 0;
		downloadFile(url, downloadPath, receiver);

		// Keep the worker thread alive until the download task reports completion
		while (isDownloadInProgress) {
			try {
				// Polling once a second means a stop request is acted on within about a second; an
				// interrupt is only printed.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The loop still ends only when a listener clears isDownloadInProgress, and stop stays
			// set, so later passes repeat the cancel call.
			if (stop) {
				
				boolean cancelled = handleDownloadCancel(true);
				if(AppConfig.DEBUG)
					FileLog.d(TAG, "Download Service cancelled :" + cancelled);
				
				unregisterStopReciver();
				stopSelf();
			}

		}

		
		final long stopTime = System.currentTimeMillis();
		if(AppConfig.DEBUG)
			FileLog.d(TAG, "Download Complete at " + stopTime+"Time Diffrence :"+((stopTime-startTime)/1000) + " seconds");
		
		// On success the unzip callback writes the preferences and notifications; on failure they
		// are written here.
		if (mDownloadStatus ) {
			startFileUnzip(downloadPath);
			
		} else {
			handleDownloadCompletionPrefs(false, mFilePosition);
			handleDownloadFailureNotification();
		}
		
		unregisterStopReciver();
		if(AppConfig.DEBUG)
			FileLog.d(TAG, "Download Service Stopped!");
	}

	/**
	 * Call this function to download file on separate thread.
	 * 
	 * @param url
	 * @param callback
	 */
	public void downloadFile(String url, String downloadPath,
			ResultReceiver callback) {

		// Stored so both listeners can send results to the caller's receiver.
		mCallback = callback;
		mWifiLockHelper.acquire();

		// mDownloadListner receives state changes and mDataTransferListener receives byte counts.
		mDownloadNowTask = new FileDownloadTask(url, downloadPath,
				mDownloadListner, mDataTransferListener);

		mDownloadNowTask.execute();
	}

	/**
	 * Check for download is running or not.
	 * 
	 * @return Status of download as true or false.
	 */
	public boolean isDownloadInProgress() {
		// Starts true and is cleared from listener callbacks, so callers may see true before the
		// task has started.
		return isDownloadInProgress;
	}

	/**
	 * listener to get the update about download process. 
	 */
	DownloadFileListner mDownloadListner = new DownloadFileListner() {

		// A new bundle is built for each call; Aborted and Failed expect an Exception as the
		// message and throw ClassCastException for anything else, while Starting sends nothing.
		@Override
		public void onDownloadProcessStatusChanged(State newState,
				Object message) {

			Bundle bundle = new Bundle();
			switch (newState) {
			case Starting:
				break;
			case Aborted:
				mDownloadStatus = false;
				bundle.putString(EXTRA_BUNDLE_EXCEPTION,
						((Exception) message).getLocalizedMessage());
				bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, mFilePosition);
				mCallback.send(STATUS_ERROR, bundle);
				break;
			case Failed:
				mDownloadStatus = false;
				bundle.putString(EXTRA_BUNDLE_ERROR,
						((Exception) message).getLocalizedMessage());
				bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, mFilePosition);
				mCallback.send(STATUS_ERROR, bundle);
				break;
			case Started:
				bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, mFilePosition);
				mCallback.send(STATUS_STARTED, bundle);
				break;
			case Stopped:

				// A non-null message ends the wait loop as a success and a null one as a failure;
				// the success text is put in the bundle but nothing is sent from here.
				if (null != message) {
					bundle.putString(EXTRA_BUNDLE_SUCCESS, (String) message);
					mDownloadStatus = true;
					isDownloadInProgress = false;
				} else {
					mDownloadStatus = false;
					isDownloadInProgress = false;
				}

				break;
			default:
				break;
			}

		}
	};

	/**
	 * The bundle is reused across calls, so each send overwrites the same keys.
	 */
	DataTransferListener mDataTransferListener = new DataTransferListener() {
		Bundle bundle = new Bundle();
		int counter = 0;
		@Override
		public void transferred(int bytes) {
			// Example: chunks of 4096 bytes give count 4096, 8192 and so on, reaching 20480 on the
			// fifth call.
			count += bytes;
			bundle.putStringArray(EXTRA_BUNDLE_PROGRESS, new String[] {
					String.valueOf(count), String.valueOf(fileSize) });
			bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, mFilePosition);
			if(AppConfig.DEBUG)
				FileLog.d(TAG, "transferred ... total :" + count + " in last call :" + bytes);
			
			// Update the notification only on every fifth chunk
			counter++;
			// On the fifth call the notification is updated and counter goes back to 0, so it
			// refreshes on calls 5, 10, 15 and so on.
			if(counter == 5){
			// The long sizes are cast to int for the notification's progress bar.
			handleDownloadProgressNotification((int)fileSize, (int)count);
			counter =0;
			}
			// Unlike the notification, the receiver gets every chunk.
			mCallback.send(STATUS_RUNNING, bundle);

		}

		@Override
		public void started() {
			// Taken when the task starts, so any transferred() call before this reports a total of
			// 0.
			fileSize = mDownloadNowTask.getFileSize();
			isDownloadInProgress = true;
			if(AppConfig.DEBUG)
				FileLog.d(TAG, " Download Started ... for file size :" + fileSize);
			handleDownloadStartedNotification();

		}

		// Each end callback clears isDownloadInProgress, ending the wait loop, and releases the
		// lock; only completed() marks success.
		@Override
		public void failed() {
			isDownloadInProgress = false;
			mDownloadStatus = false;
			mWifiLockHelper.release();
			if(AppConfig.DEBUG)
				FileLog.d(TAG, " Download failed ...");

		}

		@Override
		public void completed() {
			isDownloadInProgress = false;
			mDownloadStatus = true;
			mWifiLockHelper.release();
			if(AppConfig.DEBUG)
				FileLog.d(TAG, " Downloaded completed !!!");

		}

		@Override
		public void aborted() {
			isDownloadInProgress = false;
			mDownloadStatus = false;
			mWifiLockHelper.release();
			if(AppConfig.DEBUG)
				FileLog.d(TAG, "Downloaded aborted ...");

		}
	};
	
	/**
	 * Switches both title and text to the unzip strings; the later success and failure helpers
	 * change only the text.
	 */
	private void handleUnzipProgressNotification(int totalFileSize, int currentFileSize){
		mBuilder.setContentTitle(getResources().getString(R.string.unzip_notification_text))
        .setContentText(getResources().getString(R.string.unzip_notification_progress_text))
        .setSmallIcon(R.drawable.icon_launcher);
		
		mBuilder.setProgress(totalFileSize, currentFileSize, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
	
	private void handleUnzipFailureNotification(){
		mBuilder.setContentText(getResources().getString(R.string.unzip_notification_failure_text))
		.setProgress(0, 0, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		
	}
	
	/**
	 * The unzip-complete text is posted and then replaced on the same id by the download-complete
	 * text, which is what stays shown.
	 */
	private void handleUnzipSuccessNotification(){
		mBuilder.setContentText(getResources().getString(R.string.unzip_notification_complete_text))
		.setProgress(0, 0, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		handleDownloadSuccessNotification();
	}
	
	private void handleDownloadProgressNotification(int totalFileSize, int currentFileSize){
		mBuilder.setProgress(totalFileSize, currentFileSize, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
	
	/**
	 * setProgress(0, 0, false) removes the progress bar while the failure text is shown.
	 */
	private void handleDownloadFailureNotification(){
		mBuilder.setContentText(getResources().getString(R.string.download_notification_failure_text))
        .setProgress(0, 0, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		
	}
	
	private void handleDownloadSuccessNotification(){
		mBuilder.setContentText(getResources().getString(R.string.download_notification_complete_text))
        .setProgress(0, 0, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		
	}
	/**
	 * Posts the builder as it was set up in onHandleIntent.
	 */
	private void handleDownloadStartedNotification(){
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		
	}
	

	/**
	 * Unzips into the application's content storage path with a trailing slash, and reports
	 * through the callback from initCallback.
	 */
	public void startFileUnzip(String filePath)
	{
		
		if(AppConfig.DEBUG)
			FileLog.d(AppConfig.TAG_APP, "startFileUnzip start ");
		
		AssetManagerUtil assetManagerUtil = new AssetManagerUtil(getApplicationContext());
		AudioTourApplication mansionApplication = (AudioTourApplication) getApplication();
		String destinationFilePath = mansionApplication.getContentStoragePath() + "/";
		
		if(assetManagerUtil != null)
		{
			assetManagerUtil.unzipMansionAssets( initCallback(), filePath, destinationFilePath);
			
		}

		
		
	}
	
	
	/**
	 * The callback reuses one bundle, so keys set during progress, such as the process text, are
	 * still present when onSuccess sends.
	 */
	private GuiCallback<String> initCallback()
	{
		if (AppConfig.DEBUG) {
			FileLog.d(AppConfig.TAG_APP, "initCallback()");
		}
		
		// The unzip ends after onHandleIntent has returned, when a queued intent may have
		// replaced these fields, so the callback keeps this download's own values.
		final int filePosition = mFilePosition;
		final ResultReceiver callback = mCallback;
		return new AbstractGuiCallback<String>() {


			private static final String LOG_TAG = "SmartMansionApplication.callback";
			Bundle bundle = new Bundle();
			@Override
			public boolean onError(Exception happened) {
				if (AppConfig.DEBUG) 
				{
					FileLog.d(LOG_TAG, "onError()");
				}
				
				
				handleUnzipFailureNotification();
				
				handleDownloadCompletionPrefs(false, filePosition);
				bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, filePosition);
				callback.send(STATUS_ERROR, bundle);
				return false;
			}
			
			@Override
			public void onProgress(Object currentStatus, Object filesize) {
				
				super.onProgress(currentStatus);
				
				if (AppConfig.DEBUG) 
				{
					FileLog.d(LOG_TAG, "onProgress()");
				}
				
				// Both arguments must be Long, or these casts throw.
				Long currentSize = (Long) currentStatus;
				Long fileSize = (Long) filesize;
				
				handleUnzipProgressNotification((int)fileSize.longValue(), (int)currentSize.longValue());
				bundle.putStringArray(EXTRA_BUNDLE_PROGRESS, new String[] {
						String.valueOf(currentSize), String.valueOf(fileSize) });
				
				bundle.putString(EXTRA_BUNDLE_PROCESS, "unzip in progress...");
				callback.send(STATUS_RUNNING, bundle);
				
				
			}
			
			@Override
			public void onSuccess(String message) {
				if (AppConfig.DEBUG) 
				{
					FileLog.d(LOG_TAG, "onSuccess()"+message);
				}
				
				bundle.putString(EXTRA_BUNDLE_SUCCESS, message);
				bundle.putInt(EXTRA_FILE_POSITION_DOWNLOAD, filePosition);
				bundle.putString(EXTRA_BUNDLE_PROCESS, "unzip complete");
				//Update Data from new content
				AudioTourApplication mansionApplication = (AudioTourApplication) getApplication();
				// The application's data is reloaded from the new content before the receiver
				// hears STATUS_FINISHED.
				mansionApplication.updateMansionData();
				
				handleUnzipSuccessNotification();
				
				// Success also writes false for the in-progress flag, together with this
				// download's position.
				handleDownloadCompletionPrefs(false, filePosition);
				callback.send(STATUS_FINISHED, bundle);
				
			}

		};
	}

	/**
	 * Every caller passes false; the flag and position are committed together, and the stop
	 * receiver is then unregistered.
	 */
	protected void handleDownloadCompletionPrefs(
			boolean isDownloadBackgroundRunning, int filePostion) {

		mSharedPreferencesManager.putBoolean(
				SharedPreferencesManager.PREFS_IS_DOWNLOAD_IN_PROGRESS,
				isDownloadBackgroundRunning);

		mSharedPreferencesManager.putInt(
				SharedPreferencesManager.PREFS_DOWNLOAD_IN_PROGRESS_POSITION, filePostion);

		mSharedPreferencesManager.commit();
		unregisterStopReciver();

	}

	/**
	 * Inner class so that onReceive can set the service's stop flag directly.
	 */
	public class StopReceiver extends BroadcastReceiver {

		public static final String ACTION_STOP = "stop";

		@Override
		public void onReceive(Context context, Intent intent) {
			stop = true;
		}
	}

	

	/**
	 * Each intent registers a new receiver that matches action "stop" with the default category.
	 */
	protected void registerStopReciver() {
		IntentFilter stopFilter = new IntentFilter(StopReceiver.ACTION_STOP);
		stopFilter.addCategory(Intent.CATEGORY_DEFAULT);
		stopReceiver = new StopReceiver();
		registerReceiver(stopReceiver, stopFilter);

	}

	/**
	 * Clearing the field makes repeat calls do nothing, since the stop branch, the completion
	 * preferences and the end of onHandleIntent can all reach this.
	 */
	protected void unregisterStopReciver() {
		if (stopReceiver != null) {
			unregisterReceiver(stopReceiver);
			stopReceiver = null;
		}
	}

	/**
	 * Returns the task's cancel result, which the poll loop only logs.
	 */
	protected boolean handleDownloadCancel(boolean mayInterruptIfRunning) {
		return mDownloadNowTask.cancel(mayInterruptIfRunning);

	}
	
}
