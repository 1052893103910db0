/*
 * Shows a splash screen with the app version, waits a set time, then opens the guideline screen.
 * onCreate fills in the version text and reads and clears the first-use flag to choose the wait.
 * startApplication then sleeps for that many milliseconds on a background thread and posts
 * mStartActivity to the main-thread handler. startContextActivity opens the next screen only after
 * the full wait and at most once.
 */
package com.albenix.nsctours;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;

public class SplashActivity extends Activity {

	public static final String TAG = "SplashView";
	/**
	 * Wait in milliseconds. It is static and rewritten by each onCreate before the splash thread
	 * reads it: 13000 on first use, 3000 after.
	 */
	public static int SPLASH_MIN_DURATION = 3000;

	protected SharedPreferencesManager mSharedPreferencesManager = null;
	protected boolean mFirstLaunch;

	/**
	 * Set before the next screen starts, so any later call to startContextActivity does nothing.
	 */
	private boolean mNextActivityLaunched;
	/**
	 * Written by the splash thread and read on the main thread. It is true only if the whole sleep
	 * finished without interruption.
	 */
	private boolean mTimeout;
	private Context mContext;

	/**
	 * Built along with the activity on the main thread, so posted runnables run on the main
	 * looper.
	 */
	private final Handler mHandler = new Handler();
	private Thread mSplashThread;

	private final Runnable mStartActivity = new Runnable() {
		@Override
		public void run() {
			if (AppConfig.DEBUG)
				FileLog.d(TAG, TAG + "mStartActivity.run()");
			startContextActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppConfig.DEBUG)
			FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");

		this.setContentView(R.layout.activity_splash);
		mTimeout = false;
		mContext = SplashActivity.this;
		mSharedPreferencesManager = new SharedPreferencesManager(
				getApplicationContext(),
				SharedPreferencesManager.PREFS_FILE_NAME);

		// Add version text on Splash Screen
		TextView textVersion = (TextView) this.findViewById(R.id.version_text);
		AudioTourApplication.setTypeFace(textVersion, AppConfig.APP_FONT, Typeface.NORMAL);
		try {

			String version = getResources().getString(R.string.version_text);
			// The version name is appended to the localized prefix. If the package lookup throws
			// NameNotFoundException, the text view keeps its layout text.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			if (packageInfo != null) {
				version += packageInfo.versionName;
			}

			textVersion.setText(version);

		} catch (PackageManager.NameNotFoundException e) {
			if (AppConfig.DEBUG)
				FileLog.e(AppConfig.TAG_APP,
						TAG + "onCreate" + Log.getStackTraceString(e));
		}

		// Defaults to true when the key is absent, so a fresh install counts as first use. The
		// flag is cleared and committed at once, so only this launch gets the longer wait.
		boolean isFirstLaunch = mSharedPreferencesManager.getBoolean(
				SharedPreferencesManager.PREFS_IS_FIRST_USE, true);
		if (isFirstLaunch) {
			// Updating the first-use flag in shared preferences, to
			// diffrentiate between first run and subsequent run
			mSharedPreferencesManager.putBoolean(SharedPreferencesManager.PREFS_IS_FIRST_USE,
					false);
			mSharedPreferencesManager.commit();
			SPLASH_MIN_DURATION = 13000;
		} else {
			SPLASH_MIN_DURATION = 3000;
		}

		startApplication();
	}

	public void goToMain() {

		if (AppConfig.LOCAL_DEBUG) {
			FileLog.d(AppConfig.TAG_APP, TAG + "goToMain");
		}
		Intent mainIntent = new Intent(mContext, GuidlineActivity.class);

		startActivity(mainIntent);

	}

	/**
	 * Start the application by showing the splash view for
	 * SPLASH_MIN_DURATION milliseconds and then opening the next screen
	 */
	private void startApplication() {

		if (AppConfig.LOCAL_DEBUG) {
			FileLog.d(TAG, TAG + "startApplication with Splash Delay -" + SPLASH_MIN_DURATION);
		}
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(SPLASH_MIN_DURATION);
					// Skipped when sleep is interrupted, but the post below still runs and
					// startContextActivity then returns early.
					mTimeout = true;

				} catch (Exception e) {
				}

				// Posted back to the handler so the next screen is started and the splash finished
				// on the main thread.
				mHandler.post(mStartActivity);

			}
		};
		mSplashThread.start();
	}

	@Override
	protected void onResume() {

		if (AppConfig.LOCAL_DEBUG) {
			FileLog.d(TAG, TAG + "onResume");
		}
		((AudioTourApplication) getApplication()).getInstrumentation()
				.visitScreen(TAG);

		super.onResume();

	}

	@Override
	protected void onPause() {

		if (AppConfig.LOCAL_DEBUG) {
			FileLog.d(TAG, TAG + "onPause");
		}

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before its time ends the wait without a timeout, so no screen opens.
		mSplashThread.interrupt();
		super.onDestroy();
	}

	protected void startContextActivity() {
		if (!mNextActivityLaunched) {
			if (AppConfig.LOCAL_DEBUG) {
				FileLog.d(TAG, TAG + "startContextActivity");
			}
			if (!mTimeout) {

				if (AppConfig.LOCAL_DEBUG) {
					FileLog.d(TAG, TAG
							+ "startContextActivity splash timeout not over");
				}

				return;
			}
			mNextActivityLaunched = true;
			// When mFirstLaunch is true the splash only closes. Otherwise the guideline screen is
			// started before the splash finishes.
			if (mFirstLaunch) {
				finish();

			} else {
				goToMain();
				finish();
			}
		}
	}
}
