/*
 * Shows one information page in a WebView inside the sliding-menu base screen. onCreate takes the
 * page path and an asset-or-web flag from the intent and loads the page through
 * displayInformation. It then installs MainMenuFragment in the menu behind the content. onResume
 * derives an instrumentation screen name from the path. The Back key steps through WebView history
 * before leaving, and links load in the same WebView except the join-and-support URL, which opens
 * in an external app.
 */
package com.albenix.nsctours;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 
 * InformationActivity displays an information page, either from the app
 * assets or from a web address, such as About Us, Learn, Support or Events
 * 
 * 
 */
public class InformationActivity extends BaseActivity implements OnClickListener {

    public static final String INTENT_EXTRA_TEXT_FILE = "DisplayInfo";
    public static final String INTENT_EXTRA_WEB_PATH = "DisplayWebInfo";
    public static final String TAG = "InformationActivity -";

    public static final String TAG_LEARN = "Learn";
    public static final String TAG_EVENTS = "Events";
    public static final String TAG_JOIN_SUPPORT = "Support";
    public static final String TAG_ABOUT_US = "AboutUs";

    private ImageButton mMenuButton;
    private WebView mWebView;
    protected String mInfoPath;
    protected boolean mWebPath;
    protected SharedPreferencesManager mSharedPreferencesManager = null;

    /**
     * Passes the app name string resource to BaseActivity as the title.
     */
    public InformationActivity() {
        super(R.string.app_name);

    }

    public InformationActivity(int titleRes) {

        super(R.string.app_name);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
        }
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext(),
                SharedPreferencesManager.PREFS_FILE_NAME);
        // This is null when the extra is absent. In that case onCreate skips the load and onResume
        // skips the screen tracking.
        mInfoPath = getIntent().getStringExtra(INTENT_EXTRA_TEXT_FILE);
        // The path always comes from INTENT_EXTRA_TEXT_FILE; when this flag is false or absent,
        // that path is treated as an asset file.
        mWebPath = getIntent().getBooleanExtra(INTENT_EXTRA_WEB_PATH, false);
        // Must precede setContentView, because window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info);
        mMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        mMenuButton.setOnClickListener(this);
        initializeBaseView();
        mWebView = (WebView) findViewById(R.id.information_container);
        // Loads the page only when both the path and the layout's WebView exist, so a missing
        // extra leaves the page blank instead of failing.
        if (null != mInfoPath && null != mWebView) {
            displayInformation(mInfoPath, mWebView);
        }

        // Sets the layout shown behind the content first, because the replace transaction below
        // needs its menu_frame container to exist.
        setBehindContentView(R.layout.menu_frame);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, new MainMenuFragment()).commit();
        // TOUCHMODE_MARGIN opens the menu only by dragging from the screen edge, so swipes over
        // the page stay with the WebView.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mInfoPath) {
            // The first keyword found wins, checked in the order AboutUs, Learn, Support, Events.
            // For example, a path "html/AboutUs.html" gives the screen name "AboutUsView". If no
            // keyword matches, tag stays null and the concatenation yields "nullView".
            String tag = null;
            if (mInfoPath.contains(TAG_ABOUT_US)) {
                tag = TAG_ABOUT_US;
            } else if (mInfoPath.contains(TAG_LEARN)) {
                tag = TAG_LEARN;
            } else if (mInfoPath.contains(TAG_JOIN_SUPPORT)) {
                tag = TAG_JOIN_SUPPORT;
            } else if (mInfoPath.contains(TAG_EVENTS)) {
                tag = TAG_EVENTS;
            }
            ((AudioTourApplication) getApplication()).getInstrumentation().visitScreen(
                    tag + "View");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View a_View) {
        int id = a_View.getId();
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "onClick for :" + id);
        }
        switch (id) {
        case R.id.action_bar_menu_button:
            getSlidingMenu().toggle();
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

    private void displayInformation(String a_InfoPath, WebView a_WebView) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, "displayInformation from path :" + a_InfoPath);
        }

        // Applies the app font as the WebView's fixed-width font family.
        a_WebView.getSettings().setFixedFontFamily(AppConfig.APP_FONT);
        // Every link tap passes through this client, so navigation stays in this WebView unless
        // the URL is sent to a browser.
        a_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The comparison ignores case against the url_join_and_support string resource.
                // Only an exact match leaves the app; other links, including other pages on the
                // same site, load here.
                if (url.equalsIgnoreCase(getResources().getString(R.string.url_join_and_support))) {
                    openBrowswrForLoadingUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true; // Loading is handled here in either case
            }
        });

        if (!mWebPath) {
            a_WebView.loadUrl("file:///android_asset/" + a_InfoPath);
        } else {
            a_WebView.loadUrl(a_InfoPath);
        }
    }

    /**
     * Intercepts Back while the WebView has history, so pages reached through links are unwound
     * one at a time before onBackPressed closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, normally a browser. This activity
     * stays in the back stack underneath.
     */
    private void openBrowswrForLoadingUrl(String jointAndSupportUrl) {

        if (AppConfig.LOCAL_DEBUG) {
            FileLog.d(AppConfig.TAG_APP,
                    "joint and support link clicked open browser with link -"
                    + jointAndSupportUrl);
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(jointAndSupportUrl));
        startActivity(browserIntent);
    }
}
