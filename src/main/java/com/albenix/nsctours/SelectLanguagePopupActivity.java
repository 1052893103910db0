/*
 * Lets the user pick a language from the select_language_list string array shown in a ListView.
 * Tapping an entry returns that entry's text under INTENT_EXTRA_SELCTED_LANGUAGE with RESULT_OK
 * and closes the screen. The cancel button just finishes, so the caller gets Android's default
 * RESULT_CANCELED with no data. onResume reports the screen to the application's instrumentation
 * under TAG.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.utils.FileLog;

public class SelectLanguagePopupActivity extends Activity implements OnClickListener {

    private static final String TAG = "SelectLanguageView";

    public static final String INTENT_EXTRA_SELCTED_LANGUAGE = "selectedlanguageextra";

    private ListView mLanguageListView;
    private String[] languageList;
    private Button mCancelButton;

    /**
     * With no calling activity, the selection cannot be returned to anyone. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the screen.
     */
    public static void launchPopup(Context a_Context) {
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "launchPopup");
        }

        Intent intent = new Intent(a_Context, SelectLanguagePopupActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_Context.startActivity(intent);
    }

    public static void launchPopup(Activity a_activity, int a_requestCode) {
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "launchPopup for result");
        }

        Intent intent = new Intent(a_activity, SelectLanguagePopupActivity.class);
        // Negative request codes are raised to 0, because Android delivers no result for a
        // negative code. For example, -5 becomes 0.
        a_activity.startActivityForResult(intent, a_requestCode < 0 ? 0 : a_requestCode);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
        }
        super.onCreate(icicle);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_language);
        
        TextView mHeader = (TextView) findViewById(R.id.text_select_language_header);
        AudioTourApplication.setTypeFace(mHeader, AppConfig.APP_FONT, Typeface.BOLD);
        
        
        mLanguageListView = (ListView) findViewById(R.id.language_list);
        // Kept in a field so the click handler can map a tapped position back to the same string
        // the adapter displays.
        languageList = getResources().getStringArray(R.array.select_language_list);
        // Each row inflates language_list_item and writes its string into the row's language_text
        // view.
        mLanguageListView.setAdapter(new ArrayAdapter<String>(this, R.layout.language_list_item,
                R.id.language_text, languageList));

        mLanguageListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a_Parent, View a_View, int a_Position, long a_Id) {
                if (AppConfig.DEBUG) {
                    FileLog.d(TAG, "List Item Clicked : onItemClick " + a_Position
                            + " Language Selected :" + languageList[a_Position]);
                }
                Intent selectionIntent = new Intent();
                // The returned value is the displayed text itself. For an array {English,
                // Español}, tapping position 1 returns "Español".
                selectionIntent.putExtra(INTENT_EXTRA_SELCTED_LANGUAGE, languageList[a_Position]);
                SelectLanguagePopupActivity.this.setResult(RESULT_OK, selectionIntent);
                SelectLanguagePopupActivity.this.finish();
            }

        });

        mCancelButton = (Button) findViewById(R.id.select_language_cancel);
        mCancelButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AudioTourApplication) getApplication()).getInstrumentation().visitScreen(TAG);
    }

    @Override
    public void onClick(View a_View) {
        if (AppConfig.DEBUG) {
            FileLog.d(AppConfig.TAG_APP, TAG + "onClick :" + a_View.getId());
        }
        switch (a_View.getId()) {

        case R.id.select_language_cancel:
            // Finishes without calling setResult, so a caller waiting for a result receives
            // RESULT_CANCELED and a null intent.
            finish();
            break;
        default:
            break;
        }
    }
}
