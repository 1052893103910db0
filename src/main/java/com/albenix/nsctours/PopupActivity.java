/*
 * Shows a dialog-style screen with an optional title, optional body text and zero, one or two
 * buttons, each given as a string resource id. The static launchPopup overloads pack those ids,
 * plus optional extra data, into intent extras. They start the popup either for a result, when
 * given an Activity and a request code other than 0, or as a new task from a plain Context.
 * onCreate reads the extras back and treats an id of 0 as "leave this part out". onClick reports
 * the tapped button through setResult and finishes; only the switch_on button echoes the extra
 * string and int back.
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
import android.widget.Button;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;

public class PopupActivity extends Activity implements OnClickListener {

    public static final String INTENT_TITLE = "popuptitle";
    public static final String INTENT_IS_TEXT = "showpopuptext";
    public static final String INTENT_IS_FORMATTED_TEXT = "showformattedtext";
    public static final String INTENT_TEXT = "popuptext";
    public static final String INTENT_BUTTON_POSITIVE = "button_positive";
    public static final String INTENT_BUTTON_NEGATIVE = "button_negative";
    public static final String INTENT_EXTRA_PARAMS_TEXT = "extratextparams";
    public static final String INTENT_EXTRA_PARAMS_INT = "extraintparams";

    private static final String TAG = "PopupActivity - ";

    private int mTitleId;
    private int mTextId;
    private int mPositiveButtonId;
    private int mNegativeButtonId;
    /**
     * Request code meaning "no result wanted". With it, the Activity overloads call startActivity
     * instead of startActivityForResult.
     */
    private static final int REQUEST_CODE_NONE = 0;

    public static final int REQUEST_CODE_MESSAGE = 1001;
    private TextView mTitle;
    private TextView mText;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private View mButtonView;
    private Context mContext;
    private String mExtraStringData;
    private int mExtraIntData;

    /**
     * Starts the popup from an activity. With a request code other than REQUEST_CODE_NONE, the
     * caller receives the button outcome in its onActivityResult. The parameters list the negative
     * button before the positive one.
     */
    public static void launchPopup(Activity a_Activity, int a_titleResId, boolean a_isTextResId,
            int a_textResId, int a_negativeButtonResId, int a_positiveButtonResId, int a_requestCode) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "launchPopup");
        }
        Intent i = new Intent(a_Activity, PopupActivity.class);
        i.putExtra(INTENT_TITLE, a_titleResId);
        i.putExtra(INTENT_IS_TEXT, a_isTextResId);
        i.putExtra(INTENT_TEXT, a_textResId);
        i.putExtra(INTENT_BUTTON_POSITIVE, a_positiveButtonResId);
        i.putExtra(INTENT_BUTTON_NEGATIVE, a_negativeButtonResId);
        if (a_requestCode != REQUEST_CODE_NONE) {
            a_Activity.startActivityForResult(i, a_requestCode);
        } else {
            a_Activity.startActivity(i);
        }
    }

    /**
     * From a plain Context no result can come back. FLAG_ACTIVITY_NEW_TASK is set because Android
     * requires it when an activity is started outside an activity context.
     */
    public static void launchPopup(Context a_Context, int a_titleResId, boolean a_isTextResId,
            int a_textResId, int a_negativeButtonResId, int a_positiveButtonResId) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "launchPopup");
        }
        Intent i = new Intent(a_Context, PopupActivity.class);
        i.putExtra(INTENT_TITLE, a_titleResId);
        i.putExtra(INTENT_IS_TEXT, a_isTextResId);
        i.putExtra(INTENT_TEXT, a_textResId);
        i.putExtra(INTENT_BUTTON_POSITIVE, a_positiveButtonResId);
        i.putExtra(INTENT_BUTTON_NEGATIVE, a_negativeButtonResId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_Context.startActivity(i);
    }

    /**
     * Adds a formatted title: when a_IsFormattedText is true, a_Params is substituted into the
     * title string's format specifier in onCreate.
     */
    public static void launchPopup(Context a_Context, int a_titleResId, boolean a_isTextResId,
            int a_textResId, int a_negativeButtonResId, int a_positiveButtonResId,
            boolean a_IsFormattedText, String a_Params) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "launchPopup");
        }
        Intent i = new Intent(a_Context, PopupActivity.class);
        i.putExtra(INTENT_TITLE, a_titleResId);
        i.putExtra(INTENT_IS_TEXT, a_isTextResId);
        i.putExtra(INTENT_TEXT, a_textResId);
        i.putExtra(INTENT_BUTTON_POSITIVE, a_positiveButtonResId);
        i.putExtra(INTENT_BUTTON_NEGATIVE, a_negativeButtonResId);
        i.putExtra(INTENT_IS_FORMATTED_TEXT, a_IsFormattedText);
        i.putExtra(INTENT_EXTRA_PARAMS_TEXT, a_Params);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_Context.startActivity(i);
    }

    /**
     * Combines the formatted title with a result request. a_Params and a_ExtraData are returned in
     * the result intent only when the switch_on button is pressed.
     */
    public static void launchPopup(Activity a_Context, int a_titleResId, boolean a_isTextResId,
            int a_textResId, int a_negativeButtonResId, int a_positiveButtonResId,
            boolean a_IsFormattedText, String a_Params, int a_requestCode, int a_ExtraData) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "launchPopup");
        }
        Intent i = new Intent(a_Context, PopupActivity.class);
        i.putExtra(INTENT_TITLE, a_titleResId);
        i.putExtra(INTENT_IS_TEXT, a_isTextResId);
        i.putExtra(INTENT_TEXT, a_textResId);
        i.putExtra(INTENT_BUTTON_POSITIVE, a_positiveButtonResId);
        i.putExtra(INTENT_BUTTON_NEGATIVE, a_negativeButtonResId);
        i.putExtra(INTENT_IS_FORMATTED_TEXT, a_IsFormattedText);
        i.putExtra(INTENT_EXTRA_PARAMS_TEXT, a_Params);
        i.putExtra(INTENT_EXTRA_PARAMS_INT, a_ExtraData);
        if (a_requestCode != REQUEST_CODE_NONE) {
            a_Context.startActivityForResult(i, a_requestCode);
        } else {
            a_Context.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "onCreate");
        }
        super.onCreate(icicle);
        mContext = getApplicationContext();

        boolean isFormattedText = false;
        Bundle extras = getIntent().getExtras();
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_activity);

        // Without extras every id stays at the int default of 0, so only the bare layout appears
        // with no title text, body or buttons.
        if (null != extras) {
            // A missing key reads as 0, false or null, and the checks below treat that as "omit
            // this part".
            mTitleId = extras.getInt(INTENT_TITLE);
            mTextId = extras.getInt(INTENT_TEXT);
            mPositiveButtonId = extras.getInt(INTENT_BUTTON_POSITIVE);
            mNegativeButtonId = extras.getInt(INTENT_BUTTON_NEGATIVE);
            isFormattedText = extras.getBoolean(INTENT_IS_FORMATTED_TEXT);
            mExtraStringData = extras.getString(INTENT_EXTRA_PARAMS_TEXT);
            mExtraIntData = extras.getInt(INTENT_EXTRA_PARAMS_INT);
        }
        if (mTitleId != 0) {
            mTitle = (TextView) findViewById(R.id.popup_title);
            AudioTourApplication.setTypeFace(mTitle, AppConfig.APP_FONT, Typeface.BOLD);
            if (isFormattedText) {
                // For example, a title string "Delete %s?" with params "Tour 3" shows "Delete Tour
                // 3?". Without the formatted flag, the raw resource text is shown and the params
                // are ignored.
                mTitle.setText(String.format(getResources().getString(mTitleId), mExtraStringData));
            } else {
                mTitle.setText(mTitleId);
            }
        }

        mText = (TextView) findViewById(R.id.popup_config_text);
        // Only a non-zero text id makes the body visible and sets its font and text.
        if (mTextId != 0) {
            mText.setVisibility(View.VISIBLE);
            AudioTourApplication.setTypeFace(mText, AppConfig.APP_FONT, Typeface.NORMAL);
            mText.setText(mTextId);
        }

        // Two-button bar. The positive label goes on the switch_off view and the negative label on
        // switch_on. In onClick, that makes the positive button return RESULT_CANCELED and the
        // negative button return RESULT_OK with the extra data.
        if (mPositiveButtonId != 0 && mNegativeButtonId != 0) {
            mButtonView = findViewById(R.id.two_button_bar);
            mButtonView.setVisibility(View.VISIBLE);
            mPositiveButton = (Button) findViewById(R.id.switch_off);
            mPositiveButton.setText(mPositiveButtonId);
            mPositiveButton.setOnClickListener(this);
            mNegativeButton = (Button) findViewById(R.id.switch_on);
            mNegativeButton.setText(mNegativeButtonId);
            mNegativeButton.setOnClickListener(this);
        }

        else if (mPositiveButtonId != 0 || mNegativeButtonId != 0) {
            // When exactly one id is set, the single popup_button shows whichever label was given,
            // positive first. Either way it returns RESULT_OK with no data.
            mButtonView = findViewById(R.id.one_button_bar);
            mButtonView.setVisibility(View.VISIBLE);
            mPositiveButton = (Button) findViewById(R.id.popup_button);
            mPositiveButton.setOnClickListener(this);
            if (mPositiveButtonId != 0) {
                mPositiveButton.setText(mPositiveButtonId);
            } else if (mNegativeButtonId != 0) {
                mPositiveButton.setText(mNegativeButtonId);
            }
        }
    }

    @Override
    public void onClick(View a_View) {
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "onClick");
        }

        // Each button sets its result before finish, because the result must be set before the
        // activity closes to reach the caller. The echoed extras are null and 0 when the launch
        // passed none.
        switch (a_View.getId()) {

        case R.id.popup_button:
            setResult(RESULT_OK);
            finish();
            break;
        case R.id.switch_off:
            setResult(RESULT_CANCELED);
            finish();
            break;
        case R.id.switch_on:
            Intent resultIntent = new Intent();
            resultIntent.putExtra(INTENT_EXTRA_PARAMS_TEXT, mExtraStringData);
            resultIntent.putExtra(INTENT_EXTRA_PARAMS_INT, mExtraIntData);
            setResult(RESULT_OK, resultIntent);
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent a_Intent) {
        super.onActivityResult(requestCode, resultCode, a_Intent);
        if (AppConfig.DEBUG) {
            FileLog.d(TAG, TAG + "-On Activity result called");
        }

    }

}
