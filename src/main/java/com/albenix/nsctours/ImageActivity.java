/*
 * Shows one drawable resource without a title bar: onCreate reads its id from the launching
 * intent, inflates the layout, sets the back text view to call this activity's click handler and
 * sets the id as the image view's background. Tapping the back view goes through onBackPressed,
 * which also calls finish.
 */
package com.albenix.nsctours;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SharedPreferencesManager;

public class ImageActivity extends Activity implements OnClickListener {

    public static final String INTENT_EXTRA_IMAGE_RES_ID = "DisplayImage";
    public static final String TAG = "ImageActivity -";

    private ImageView mImageView;
    protected SharedPreferencesManager mSharedPreferencesManager = null;
    private TextView mBackButton;
    private int mImageResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
        }
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext(),
                SharedPreferencesManager.PREFS_FILE_NAME);
        // Reads -1 when the launching intent has no such extra. That value is passed unchanged to
        // setBackgroundResource in displayImage.
        mImageResId = getIntent().getIntExtra(INTENT_EXTRA_IMAGE_RES_ID, -1);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);
        mBackButton = (TextView) findViewById(R.id.donate_navigation_back_button);
        mBackButton.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.image);
        displayImage(mImageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The back control is a TextView with a click listener rather than a Button, so its id is
        // matched here like any other view.
        case R.id.donate_navigation_back_button:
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

    private void displayImage(ImageView a_ImageView) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, "displayImage : url ");
        }
        // Sets the resource as the view's background rather than its image source, so the drawable
        // is drawn to fill the view's bounds.
        a_ImageView.setBackgroundResource(mImageResId);
    }
}
