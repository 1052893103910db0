/*
 * Shows directions to a mansion as a web page inside a WebView, with a progress bar while it
 * loads. onCreateView picks the page address from the mansion id. displayMap then turns off the
 * host's sliding-menu touch gesture, enables JavaScript and DOM storage and loads the address. The
 * inner WebViewClient toggles the progress bar at page start and finish, keeps link navigation
 * inside the WebView and cancels any load that hits a certificate error.
 */
package com.albenix.nsctours.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.albenix.nsctours.BaseActivity;
import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * This fragment contains information on the mansion.
 */
public class GettingHereFragment extends Fragment {

    static final String ARG_POSITION = "position";

    public static final String TAG = "GettingHereFragment -";

    /**
     * Zero until the one-argument constructor sets it; onCreateView uses it to choose the page
     * address.
     */
    private int mMansionId = 0;
    private WebView mMansionMap;
    private ProgressBar mProgressBar;
    private String mMansionMapUrl;

    public GettingHereFragment() {

    }

    public GettingHereFragment(int a_MansionId) {
        mMansionId = a_MansionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.layout_getting_here, container, false);

        mProgressBar = (ProgressBar) contentView.findViewById(R.id.loading_map);
        mMansionMap = (WebView) contentView.findViewById(R.id.getting_here_map);

        // Each listed mansion id maps to the same string resource. An id matching no case leaves
        // mMansionMapUrl null, so displayMap is skipped and no page loads.
        switch (mMansionId) {

            case AppConfig.MANSION_RECEPTION:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_SCIENCE_FOR_CHILDREN:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_SOUND_AND_HEARING:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_LIGHT_AND_SIGHT:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_EVOLUTION:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_HUMAN_AND_MACHINE:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_OUR_TECHNOLOGY_HERITAGE:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_PREHISTORIC_LIFE:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_HALL_OF_NUCLEAR_POWER:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_HALL_OF_AEROSPACE:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_CLIMATE_CHANGE:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

            case AppConfig.MANSION_MIRROR:
                mMansionMapUrl = getResources().getString(R.string.mansion_map_direction_url);
                break;

        }

        // Loading needs both an address and a WebView found in the inflated layout.
        if (mMansionMapUrl != null && mMansionMap != null) {
            displayMap(mMansionMapUrl, mMansionMap, mProgressBar);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Requires the host to be a BaseActivity, since the cast below would throw otherwise.
     */
    private void displayMap(String a_MapPath, WebView a_WebView, ProgressBar a_ProgressBar) {

        // Touching the content above the menu does not open it
        ((BaseActivity)getActivity()).getSlidingMenu()
                .setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        if (AppConfig.DEBUG) FileLog.d(TAG, "displayMap from path :" + a_MapPath);

        // Switched on before loadUrl so the page's scripts and their DOM storage work from the
        // first load.
        a_WebView.getSettings().setJavaScriptEnabled(true);
        a_WebView.getSettings().setDomStorageEnabled(true);
        // The client shows and hides the given progress bar, so it is set before loadUrl starts
        // the page.
        a_WebView.setWebViewClient(new SSLTolerentWebViewClient(a_ProgressBar));
        a_WebView.setWebChromeClient(new WebChromeClient());
        a_WebView.loadUrl(a_MapPath);

    }

    /**
     * Holds the progress bar passed at construction and reacts to this WebView's page events.
     */
    private class SSLTolerentWebViewClient extends WebViewClient {

        private ProgressBar progressBar;

        public SSLTolerentWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the url here and returning true keeps every followed link in this WebView
            // instead of passing it to another app.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling stops the load, so a page whose certificate check fails is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar once a page finishes; the next page start shows it again.
            progressBar.setVisibility(View.GONE);

        }
    }

}
