/*
 * Shows the donate page, whose URL comes from a string resource, in a WebView on a screen with no
 * title bar. onCreate builds the view and loads the page, and onResume reports a visit to the
 * app's instrumentation under TAG. The hardware Back key first steps back through the WebView's
 * history and only leaves the screen once no earlier page remains, while the layout's back button
 * leaves at once.
 */
package com.albenix.nsctours;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;

/**
 * Donate Today screen.
 * 	 - loads the donate page in a web view
 */
public class DonateActivity extends Activity implements OnClickListener{

	public static final String TAG = "DonateNowView";
	
	public static final String INTENT_EXTRA_TEXT_FILE = "DisplayInfo";
	
	//views
	private WebView mWebView;
	private TextView mBackButton;
	
	// reference to sharedprefs manager
	protected SharedPreferencesManager mSharedPreferencesManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		if (AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onCreate");
		
		mSharedPreferencesManager = new SharedPreferencesManager(
				getApplicationContext(), SharedPreferencesManager.PREFS_FILE_NAME);
		
		// Android only accepts a window feature request before content is added, so this must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_donate_today);
		
		mBackButton = (TextView)findViewById(R.id.donate_navigation_back_button);
		mBackButton.setOnClickListener(this);
		
		//webview
		mWebView = (WebView)findViewById(R.id.donate_today_webpage);
		// mWebView has to be assigned before the page loads because onKeyDown reads it for every
		// key press.
		displayDonateWeb(mWebView);
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();
		((AudioTourApplication)getApplication()).getInstrumentation().visitScreen(TAG);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onClick(View a_View) {
		
		int id = a_View.getId();
		
		if(AppConfig.DEBUG)
		    FileLog.d(AppConfig.TAG_APP, TAG+"onClick for :"+id);
		
		switch (id) {
		
		case R.id.donate_navigation_back_button:
			// The layout's back button goes through onBackPressed rather than onKeyDown, so it
			// closes the screen without walking back the web history.
			onBackPressed();
			break;
		default:
			break;
		
		}
	}

	

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}
	

	private void displayDonateWeb(WebView a_WebView){
		
		String donateUrl = getResources().getString(R.string.url_donate_today);
		
		if (AppConfig.DEBUG)
		    FileLog.d(TAG, "displayDonateWeb : url "+donateUrl);
		
		WebSettings webSettings = a_WebView.getSettings();
		webSettings.setFixedFontFamily(AppConfig.APP_FONT);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app, which is what builds the history that onKeyDown walks back.
		a_WebView.setWebViewClient(new WebViewClient());
		a_WebView.loadUrl(donateUrl);
		
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // Returning true consumes the Back key, so the activity stays open while earlier pages
            // remain.
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
	
	
	
}
