/*
 * Drives a list of tour rows where each row offers a download, shows progress for the one download
 * under way, or offers to delete content already on the device. A click on a row's download label,
 * or binding a row while auto-download is on, starts DownloadService for that row's zip and
 * registers this adapter as the receiver of its results. onReceiveResult then changes the item
 * flags and refreshes the list. Each refresh runs getView and setupView, which pick each row's
 * look from its flags. A single shared DownloadProgressRunnable is re-pointed at whichever
 * recycled row views currently show the downloading position.
 */
package com.albenix.nsctours.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albenix.nsctours.DownloadToursPopupActivity;
import com.albenix.nsctours.PopupActivity;
import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.instrumentation.IConstants;
import com.albenix.nsctours.service.DownloadResultReceiver;
import com.albenix.nsctours.service.DownloadService;
import com.albenix.nsctours.utils.DownloadTourListItem;
import com.albenix.nsctours.utils.FileLog;

import java.io.File;
import java.util.ArrayList;

public class DownloadToursListAdapter extends ArrayAdapter<DownloadTourListItem> implements View.OnClickListener, DownloadResultReceiver.Receiver

{

    public static final String TAG = "DownloadToursListAdapter :-";

    /**
     * Holder of the row most recently bound by getView; setupView reads this field, not its
     * parameter, when it re-targets the progress runnable, and from getView the two are the same
     * object.
     */
    private ViewHolder mViewHolder; // view that is being recycled

    private Context                     mContext;
    private ArrayList<DownloadTourListItem> mListData; //content of the listview
    private DownloadTourListItem            mListItem; // displayed item
    /**
     * Replaced on every started download; only the newest receiver is wired to this adapter.
     */
    private DownloadResultReceiver      mReceiver;
    private TextView                    mProgressText;
    /**
     * One runnable for the whole list; it is created lazily and its target views are swapped as
     * rows are recycled, so updateProgress needs it to exist first.
     */
    private DownloadProgressRunnable    mDownloadProgressRunnable;

    /**
     * Set on STATUS_STARTED and STATUS_RUNNING results, cleared on STATUS_FINISHED and
     * STATUS_ERROR.
     */
    private boolean                     isDownloadInProgress     = false;
    /**
     * When set, binding any row that is not downloaded, not downloading and not disabled starts
     * its download with no click.
     */
    private boolean                     mStartAutodownload       = false;
    private static final int            NOT_DOWNLOADING          = -1;
    /**
     * Row index handed to the last startDownloadFile call, or -1 before any download starts.
     */
    private int                         mDownloadingPosition     = NOT_DOWNLOADING;

    /**
     * getView and getCount read mContext and mListData, so a working adapter needs one of the
     * other constructors.
     */
    public DownloadToursListAdapter() {
        this(null, R.layout.download_content_list_item, null);
    }

    /**
     * Auto-download stays off, so downloads start only from clicks.
     */
    public DownloadToursListAdapter(Context a_Context, int a_Resource, ArrayList<DownloadTourListItem> a_ListData) {
        super(a_Context, a_Resource, a_ListData);
        mContext = a_Context;
        mListData = a_ListData;
    }

    /**
     * Passing true makes setupView start downloads on its own, as described at mStartAutodownload.
     */
    public DownloadToursListAdapter(Context a_Context, int a_Resource, ArrayList<DownloadTourListItem> a_ListData, boolean a_StartAutodownload) {
        super(a_Context, a_Resource, a_ListData);
        mContext = a_Context;
        mListData = a_ListData;
        mStartAutodownload = a_StartAutodownload;
    }

    /**
     * Uses the view-holder pattern: child views are looked up and listeners attached only when a
     * row is inflated, then reused through the view's tag.
     */
    @Override
    public View getView(int a_Position, View a_ConvertView, ViewGroup a_Parent) {

        // assign the view we are converting to a local variable
        final View v = a_ConvertView;
        // Held only for the duration of this call and cleared before returning.
        mListItem = mListData.get(a_Position);

        // first check to see if the view is null. if so, we have to inflate it.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            a_ConvertView = inflater.inflate(R.layout.download_content_list_item, a_Parent, false);

            // A fresh holder is made only for a new view; recycled views carry theirs in the tag.
            mViewHolder = new ViewHolder();
            // init list view items..
            mViewHolder.mMansionName = (TextView)a_ConvertView.findViewById(R.id.mansion_list_item_text);
            AudioTourApplication.setTypeFace(mViewHolder.mMansionName, AppConfig.APP_FONT, Typeface.NORMAL);

            mViewHolder.mDownloadText = (TextView)a_ConvertView.findViewById(R.id.mansion_list_item_download_text);
            // This adapter is the click listener; onClick tells the two clickable views apart by
            // id and reads the row from the view's tag.
            mViewHolder.mDownloadText.setOnClickListener(this);
            AudioTourApplication.setTypeFace(mViewHolder.mDownloadText, AppConfig.APP_FONT, Typeface.NORMAL);

            mViewHolder.mDeleteContentLayout = (LinearLayout)a_ConvertView.findViewById(R.id.mansion_content_delete_layout);
            mViewHolder.mDeleteTourButton = (ImageView)a_ConvertView.findViewById(R.id.delete_content_button);
            mViewHolder.mDeleteTourButton.setOnClickListener(this);
            mViewHolder.mDeleteTourText = (TextView)a_ConvertView.findViewById(R.id.delete_content_text);
            AudioTourApplication.setTypeFace(mViewHolder.mDeleteTourText, AppConfig.APP_FONT, Typeface.NORMAL);

            mViewHolder.mProgressLayout = (LinearLayout)a_ConvertView.findViewById(R.id.mansion_content_downloading_progress);
            mViewHolder.mDownloadProgressBar = (SeekBar)a_ConvertView.findViewById(R.id.progress_bar);
            mViewHolder.mDownloadProgressText = (TextView)a_ConvertView.findViewById(R.id.progress_bar_progress_text);
            AudioTourApplication.setTypeFace(mViewHolder.mDownloadProgressText, AppConfig.APP_FONT, Typeface.NORMAL);
            mViewHolder.mListPosition = a_Position;

            // Storing the holder in the tag lets the else branch skip the findViewById calls next
            // time.
            a_ConvertView.setTag(mViewHolder);
            if(AppConfig.DEBUG){FileLog.d("DEBUGGING","Progress bar initialized mDownloadProgressBar :" + mViewHolder.mDownloadProgressBar.getId());}
        } else {
            mViewHolder = (ViewHolder)a_ConvertView.getTag();
            // A recycled view may have shown another row, so its position must be updated before
            // setupView builds tags from it.
            mViewHolder.mListPosition = a_Position;
        }
        setupView(a_Position,mViewHolder, mListItem);
        mListItem = null;
        return a_ConvertView;
    }

    /**
     * Flags are checked in priority order: disabled, then downloading, then not downloaded, then
     * downloaded. For example, a downloaded row on which the disabled flag was set would still
     * show the grey label.
     */
    public void setupView(int a_Position, ViewHolder viewHolder, DownloadTourListItem listItem){
        viewHolder.mMansionName.setText(listItem.getListItemLabel());

        System.out.println("Coming here to setup view");
        // Greyed and unclickable while another row's download runs; the label stays visible so the
        // row keeps its layout.
        if(listItem.isTourDownloadingDisabled()){
            System.out.println("Coming here to disable downloading");
            viewHolder.mDownloadText.setVisibility(View.VISIBLE);
            viewHolder.mDownloadText.setTextColor(mContext.getResources().getColor(R.color.solid_grey_xlight));
            viewHolder.mDownloadText.setClickable(false);
            viewHolder.mDeleteContentLayout.setVisibility(View.GONE);
            viewHolder.mProgressLayout.setVisibility(View.GONE);
        }else{
            if(listItem.isTourDownloading()){
                System.out.println("Coming here to enable downloading progress");
                setDownloadingView(viewHolder);
            }else{
                if(!listItem.isTourDownloaded()){
                    // Starting here marks every other not-downloaded row disabled, so rows bound
                    // later in the same pass show the grey label instead of starting their own
                    // downloads.
                    if(mStartAutodownload){
                        startAutoDownloadFile(new ViewTag(a_Position, viewHolder.mDownloadProgressBar, viewHolder.mDownloadProgressText, listItem.getListItemLabel()));
                    }else{
                        System.out.println("Coming here to enable download");
                        setDownloadView(a_Position, viewHolder);
                    }
                }else{
                    System.out.println("Coming here to show download done");
                    setDownloadedView(viewHolder);
                }
            }
        }

        // First bind of the downloading row: the runnable is created on this row's bar and text,
        // and both are reset to zero.
        if(a_Position == mDownloadingPosition && mDownloadProgressRunnable == null){
            mDownloadProgressRunnable = new DownloadProgressRunnable(viewHolder.mDownloadProgressBar, viewHolder.mDownloadProgressText);
            updateProgress(0, 0);
        }else if(a_Position == mDownloadingPosition && mDownloadProgressRunnable != null){
            if(AppConfig.DEBUG) {FileLog.e(TAG,"Downloading position :"+mDownloadingPosition+"List position :"+a_Position);}
            mDownloadProgressRunnable.mProgressUpdater = mViewHolder.mDownloadProgressBar;
            mDownloadProgressRunnable.mCurrentProgressUpdate = mViewHolder.mDownloadProgressText;
        }else if(mDownloadProgressRunnable != null && a_Position != mDownloadingPosition){
            if(AppConfig.DEBUG) {FileLog.e(TAG,"Downloading position :"+mDownloadingPosition+"List position :"+a_Position);}
            mViewHolder.mDownloadProgressBar.setProgress(0);
            if(mDownloadProgressRunnable.mProgressUpdater == mViewHolder.mDownloadProgressBar){
                mDownloadProgressRunnable.mProgressUpdater = null;
            }
            if(mDownloadProgressRunnable.mCurrentProgressUpdate == mViewHolder.mDownloadProgressText){
                mDownloadProgressRunnable.mCurrentProgressUpdate = null;
            }
        }

    }

    /**
     * Counts the same list the adapter was built with, so flag changes made to that list show
     * after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * The delete button's tag carries the position and title that onClick passes to the delete
     * confirmation; it needs no progress views.
     */
    public void setDownloadedView(ViewHolder a_ViewHolder){
        a_ViewHolder.mDownloadText.setVisibility(View.GONE);
        a_ViewHolder.mDeleteContentLayout.setVisibility(View.VISIBLE);
        a_ViewHolder.mProgressLayout.setVisibility(View.GONE);
        a_ViewHolder.mDeleteTourButton.setTag(new ViewTag(a_ViewHolder.mListPosition, null, null, mListData.get(a_ViewHolder.mListPosition).getListItemLabel()));
    }

    /**
     * The text starts at "0" followed by the progress suffix until the runnable writes real
     * percentages.
     */
    public void setDownloadingView(ViewHolder a_ViewHolder){
        a_ViewHolder.mDownloadText.setVisibility(View.GONE);
        a_ViewHolder.mDeleteContentLayout.setVisibility(View.GONE);
        a_ViewHolder.mDownloadProgressText.setText(String.valueOf(0)+mContext.getResources().getString(R.string.download_progress_text));
        a_ViewHolder.mProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the black, clickable label that the disabled state greys out.
     */
    public void setDownloadView(int a_Position,ViewHolder a_ViewHolder){
        a_ViewHolder.mDownloadText.setTextColor(mContext.getResources().getColor(R.color.solid_black));
        a_ViewHolder.mDownloadText.setClickable(true);
        a_ViewHolder.mDownloadText.setVisibility(View.VISIBLE);
        a_ViewHolder.mProgressLayout.setVisibility(View.GONE);
        a_ViewHolder.mDeleteContentLayout.setVisibility(View.GONE);
        if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + " setDownloadView for \t"+a_ViewHolder.mListPosition + "\t" + a_ViewHolder.mDownloadProgressBar
                + "\t"+ a_ViewHolder.mDownloadProgressText + "\t"+ mListData.get(a_ViewHolder.mListPosition).getListItemLabel());
        // The tag carries the row's progress views so that onClick, and startAutoDownloadFile
        // through its own ViewTag, know the row and title.
        a_ViewHolder.mDownloadText.setTag(new ViewTag(a_Position, a_ViewHolder.mDownloadProgressBar, a_ViewHolder.mDownloadProgressText, mListData.get(a_ViewHolder.mListPosition).getListItemLabel()));
    }

    @Override
    public void onClick(View a_View) {
        int id = a_View.getId();
        if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + " onClick called " + id);
        switch (id) {
        case R.id.mansion_list_item_download_text:
            if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + "Tour content download started .. refresh view ");
            ViewTag viewInfo = (ViewTag)a_View.getTag();
            sendClickEventTracking(viewInfo.title,viewInfo.title);
            // Sets mDownloadingPosition before notifyDataSetChanged, so the rebind in setupView
            // creates the progress runnable for this row.
            startDownloadFile(viewInfo.position);
            // Marks this row as downloading at once instead of waiting for STATUS_STARTED, which
            // keeps a second click from starting another download.
            disableTourDownloading(viewInfo, mListData);
            notifyDataSetChanged();
            break;
        case R.id.delete_content_button:
            sendClickEventTracking(IConstants.CLICK_DELETE_TOUR, IConstants.CLICK_DELETE_TOUR);
            viewInfo = (ViewTag)a_View.getTag();
            if(viewInfo != null && viewInfo.title != null){
               // Confirmation is delegated to the hosting activity; in any other context the click
               // only records the event.
               if(DownloadToursPopupActivity.class.isInstance(mContext))
                    showDeleteConfirmationPopup(viewInfo.title, viewInfo.position);
            }
            break;
        }
    }

    /**
     * Example with three rows, position 1, and row 2 already downloaded: row 0 becomes disabled,
     * row 1 downloading, row 2 unchanged. Null entries are skipped except at the chosen position.
     */
    public void disableTourDownloading(ViewTag viewInfo, ArrayList<DownloadTourListItem> a_List){
        for (int i=0;i<a_List.size();i++){
            if (i != viewInfo.position){
                if(a_List.get(i) != null){
                    if(!a_List.get(i).isTourDownloaded()){
                        a_List.get(i).setTourDownloadingDisabled(true);
                    }
                }
            }else{
                a_List.get(viewInfo.position).setTourDownloading(true);
            }
        }

    }
    /**
     * Undoes disableTourDownloading. Each other row that is not downloaded gets all three flags
     * cleared, and the chosen row records a_DownloadStatus as downloaded. With position -1 no row
     * is the chosen one, so only the reset happens.
     */
    public void enableTourDownloading(int a_Position, ArrayList<DownloadTourListItem> a_List, boolean a_DownloadStatus){
        for (int i=0;i<a_List.size();i++){
            DownloadTourListItem listItem = null;
            if (i != a_Position){
                if(a_List.get(i) != null){
                    if(!a_List.get(i).isTourDownloaded()){
                        listItem = a_List.get(i);
                        listItem.setTourDownloadingDisabled(false);
                        listItem.setTourDownloading(false);
                        listItem.setTourDownloaded(false);
                    }
                }
            }else{
                listItem = a_List.get(i);
                a_List.get(a_Position).setTourDownloaded(a_DownloadStatus);
                listItem.setTourDownloadingDisabled(false);
                listItem.setTourDownloading(false);
            }
        }
    }

    /**
     * Carries the latest size and progress from the download thread to the UI, where run writes
     * them into the row's bar and text.
     */
    private class DownloadProgressRunnable implements Runnable{

        /**
         * Public so setupView can re-point or null these as views are recycled; a null bar makes
         * run do nothing.
         */
        public SeekBar mProgressUpdater;
        public TextView mCurrentProgressUpdate;
        private String mStringSize;
        private int mTotalSize;
        private long mProgressPercentage;
        private int mCurrentProgress;

        public DownloadProgressRunnable(SeekBar a_ProgressUpdater, TextView a_ProgressUpdate){
            mProgressUpdater = a_ProgressUpdater;
            mCurrentProgressUpdate = a_ProgressUpdate;
        }

        /**
         * Stores values only; nothing is shown until run executes.
         */
        public void setParams(int a_Size, int a_Progress){
            mTotalSize = a_Size;
            mStringSize = String.format("%s", mTotalSize);
            mCurrentProgress = a_Progress;
        }
        /**
         * Max is set before progress, so the progress is clamped against the new size; the
         * percentage is recomputed only when the size is positive, so a zero size keeps the
         * previous percentage in the text.
         */
        @Override
        public void run() {
            if(mProgressUpdater != null){
                mProgressUpdater.setMax(mTotalSize);
                mProgressUpdater.setProgress(mCurrentProgress);
                if(mTotalSize > 0){
                    mProgressPercentage = getCurrentProgressPercentage();
                }
                mCurrentProgressUpdate.setText(String.valueOf(mProgressPercentage) +mContext.getResources().getString(R.string.download_progress_text));
            }
        }

        /**
         * Reads the bar's clamped progress and works in long, because progress times 100 overflows
         * an int above about 21 MB. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
         * 10,000,000 = 25. Callers must ensure mTotalSize is positive.
         */
        public long getCurrentProgressPercentage(){
            long currentProgress =  mProgressUpdater.getProgress();
            long progressPercentage = 0;
            long temp = currentProgress * 100;
            progressPercentage = (currentProgress * 100L) / mTotalSize;
            if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + "mProgressPercentage :"+progressPercentage +" Current Progress :"+currentProgress + " Total Size :"+mTotalSize+"temp value :"+ temp);
            return progressPercentage;
        }
    }

    /**
     * Arguments run in the opposite order to setParams. Updates are posted to the UI thread only
     * when the host is DownloadToursPopupActivity; otherwise the values are stored and never
     * shown.
     */
    public void updateProgress(int a_Progress, int a_FileSize){
        mDownloadProgressRunnable.setParams(a_FileSize, a_Progress);
        if(DownloadToursPopupActivity.class.isInstance(mContext))
            ((DownloadToursPopupActivity)mContext).runOnUiThread(mDownloadProgressRunnable);
    }

    /**
     * Click payload stored in a view's tag: row position, that row's progress views, and the tour
     * title. The no-argument form marks "no row" with position -1.
     */
    public class ViewTag{
        public ViewTag(){
            position = -1;
            progress = null;
            title = null;
        }
        SeekBar progress;
        int     position;
        String title;
        TextView progressText;

        public ViewTag(int a_Position, SeekBar a_Progress, TextView a_ProgressUpdateText, String a_Title) {
            this.position = a_Position;
            this.progress = a_Progress;
            title = a_Title;
            progressText = a_ProgressUpdateText;
        }
    }

    /**
     * Cached child views of one row plus the list position they currently show.
     */
    static class ViewHolder {

        int mListPosition;
        LinearLayout mProgressLayout;
        SeekBar         mDownloadProgressBar;
        TextView        mDownloadProgressText;
        LinearLayout mDeleteContentLayout;
        ImageView mDeleteTourButton;
        TextView mDeleteTourText;
        TextView mMansionName; // shows the tour name
        TextView mDownloadText;
    }

    /**
     * Gives the progress runnable its target views first, because startDownloadFile does not call
     * notifyDataSetChanged, so setupView's creation path would not run in time.
     */
    private void startAutoDownloadFile(ViewTag viewInfo) {
        if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + "Tour content download started .. refresh view ");
        mDownloadProgressRunnable = new DownloadProgressRunnable(viewInfo.progress, viewInfo.progressText);
        updateProgress(0, 0);
        startDownloadFile(viewInfo.position);
        // As for a click: the row now shows its download, and the other rows wait for it.
        disableTourDownloading(viewInfo, mListData);
    }


    /**
     * The position selects the zip URL and must equal one of the AppConfig tour constants; no
     * other value assigns a URL.
     */
    private void startDownloadFile(int position) {
        setDownloadingPosition(position);
        String downloadFilePath = null;
        // Downloads go to the app's folder on external storage, which is created if it is missing.
        String downloadPath = Environment.getExternalStorageDirectory()+"/Android/data/"+mContext.getPackageName()+"/download";
        File downloadedFile = new File(downloadPath);
        if(downloadedFile != null && !downloadedFile.exists()){
            downloadedFile.mkdirs();
        }

        switch (position) {
        case AppConfig.MANSION_RECEPTION:
            downloadFilePath = "https://downloads.example/tours/Reception.zip";
            break;
        case AppConfig.MANSION_SCIENCE_FOR_CHILDREN:
            downloadFilePath = "https://downloads.example/tours/Science%20for%20Children.zip";
            break;
        case AppConfig.MANSION_SOUND_AND_HEARING:
            downloadFilePath = "https://downloads.example/tours/Sound%20and%20Hearing.zip";
            break;
        case AppConfig.MANSION_LIGHT_AND_SIGHT:
            downloadFilePath = "https://downloads.example/tours/Light%20&%20Sight.zip";
            break;
        case AppConfig.MANSION_EVOLUTION:
            downloadFilePath = "https://downloads.example/tours/Evolution.zip";
            break;
        case AppConfig.MANSION_HUMAN_AND_MACHINE:
            downloadFilePath = "https://downloads.example/tours/Human%20and%20Machine.zip";
            break;
        case AppConfig.MANSION_OUR_TECHNOLOGY_HERITAGE:
            downloadFilePath = "https://downloads.example/tours/Our%20Technology%20Heritage.zip";
            break;
        case AppConfig.MANSION_PREHISTORIC_LIFE:
            downloadFilePath = "https://downloads.example/tours/Prehistoric%20Life.zip";
            break;
        case AppConfig.MANSION_HALL_OF_NUCLEAR_POWER:
            downloadFilePath = "https://downloads.example/tours/Hall%20of%20Nuclear%20Power.zip";
            break;
        case AppConfig.MANSION_HALL_OF_AEROSPACE:
            downloadFilePath = "https://downloads.example/tours/Hall%20of%20Aerospace.zip";
            break;
        case AppConfig.MANSION_CLIMATE_CHANGE:
            downloadFilePath = "https://downloads.example/tours/Climate%20Change.zip";
            break;
        case AppConfig.MANSION_MIRROR:
            downloadFilePath = "https://downloads.example/tours/Mirror.zip";
            break;
        }
        // The local name is the part of the URL after its last slash, still percent-encoded, e.g.
        // "Science%20for%20Children.zip".
        File file = new File(downloadedFile.getAbsolutePath() + "/"+downloadFilePath.substring(downloadFilePath.lastIndexOf("/")));
        // The Handler binds to the calling thread's Looper, which is the UI thread when this runs
        // from a click or a list bind.
        mReceiver = new DownloadResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_URL_TO_DOWNLOAD, downloadFilePath);
        intent.putExtra(DownloadService.EXTRA_RECEIVER, mReceiver);
        intent.putExtra(DownloadService.EXTRA_FILE_PATH_DOWNLOAD, file.getAbsolutePath());
        // onReceiveResult reads the row back from this same key.
        intent.putExtra(DownloadService.EXTRA_FILE_POSITION_DOWNLOAD, position);
        mContext.startService(intent);
    }

    /**
     * The position is ignored; the stop broadcast reaches whatever listens for ACTION_STOP.
     */
    public void stopDownloadFile(int position)
    {
        Intent sIntent = new Intent();
        sIntent.setAction(DownloadService.StopReceiver.ACTION_STOP);
        mContext.sendBroadcast(sIntent);
    }


    /**
     * Records the failed-download event, then opens a one-button message popup with the download
     * status title and text.
     */
    private void showFailurePopup() {
        if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP,TAG + "goToTour ");
        sendEventTracking(IConstants.CLICK_FAILED_DOWNLOAD_TOURS, IConstants.CLICK_FAILED_DOWNLOAD_TOURS);
        // Assumes mContext is an Activity.
        PopupActivity.launchPopup((Activity)mContext,
                R.string.popup_download_tour_content_status_text,
                true,
                R.string.popup_download_tour_content_message_text,
                0,
                R.string.popup_button_ok,
                PopupActivity.REQUEST_CODE_MESSAGE);
    }


    /**
     * After deletion the row is no longer downloaded. It can be downloaded again, unless a download
     * is running, in which case setupView shows the greyed label.
     */
    public void refreshView(boolean a_Deleted, int a_Position) {
        // A false flag changes nothing; a_Position must be a valid index into the list.
        if(a_Deleted){
            mListData.get(a_Position).setTourDownloaded(false);
            mListData.get(a_Position).setTourDownloading(false);
            mListData.get(a_Position).setTourDownloadingDisabled(isDownloadInProgress);
            notifyDataSetChanged();
        }
    }

    /**
     * Outside DownloadToursPopupActivity this does nothing.
     */
    private void showDeleteConfirmationPopup(String a_MansionName, int a_Position){
        if(DownloadToursPopupActivity.class.isInstance(mContext))
            ((DownloadToursPopupActivity)mContext).showDeleteConfirmationPopup(a_MansionName, a_Position);
    }

    /**
     * True from STATUS_STARTED or STATUS_RUNNING until the next STATUS_FINISHED or STATUS_ERROR.
     */
    public boolean isDownloadInProgress(){
        return isDownloadInProgress;
    }

    /**
     * Each result reads the row index from the same extra that startDownloadFile put in the
     * intent.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        int position = NOT_DOWNLOADING;
        switch (resultCode) {
        case DownloadService.STATUS_STARTED:
            if (resultData != null) {
                {
                    position = resultData.getInt(DownloadService.EXTRA_FILE_POSITION_DOWNLOAD);
                    isDownloadInProgress = true;
                    // Confirms the downloading flag already set by disableTourDownloading for a
                    // clicked row.
                    mListData.get(position).setTourDownloading(true);
                    notifyDataSetChanged();
                }
            }
            break;

        case DownloadService.STATUS_FINISHED:
            // Cleared even when resultData is null; in that case position stays -1 and is still
            // passed to downloadComplete.
            isDownloadInProgress = false;
            if (resultData != null) {
                position = resultData.getInt(DownloadService.EXTRA_FILE_POSITION_DOWNLOAD);
                if (mProgressText != null && resultData.getString(DownloadService.EXTRA_BUNDLE_PROCESS) != null) {
                    mProgressText.setText(resultData.getString(DownloadService.EXTRA_BUNDLE_PROCESS));
                }
                enableTourDownloading(position, mListData, true);
                notifyDataSetChanged();
            }
            if(DownloadToursPopupActivity.class.isInstance(mContext))
                ((DownloadToursPopupActivity)mContext).downloadComplete(position);
            break;
        case DownloadService.STATUS_ERROR:
            // Zero size and progress empty the bar, while the text keeps its previous percentage.
            updateProgress(0, 0);
            if (resultData != null) {
                position = resultData.getInt(DownloadService.EXTRA_FILE_POSITION_DOWNLOAD);
            }
            showFailurePopup();
            isDownloadInProgress = false;
            // With false the failed row returns to the download view, and the other rows become
            // clickable again.
            enableTourDownloading(position, mListData, false);
            notifyDataSetChanged();
            break;
        case DownloadService.STATUS_RUNNING:
            String[] progress = resultData.getStringArray(DownloadService.EXTRA_BUNDLE_PROGRESS);
            if (progress != null && progress[0] != null && progress[1] != null) {
                // The array holds bytes done, then total size, both as decimal strings; a
                // non-numeric value throws NumberFormatException here.
                updateProgress(Integer.parseInt(progress[0]), Integer.parseInt(progress[1]));
            }
            if (mProgressText != null && resultData.getString(DownloadService.EXTRA_BUNDLE_PROCESS) != null) {
                mProgressText.setText(resultData.getString(DownloadService.EXTRA_BUNDLE_PROCESS));
            }
            isDownloadInProgress = true;
            break;
        }
    }

    /**
     * Casting requires the app's Application to be AudioTourApplication; the result is whatever
     * the instrumentation reports.
     */
    protected boolean sendEventTracking(String eventAction, String eventLabel) {
         AudioTourApplication application = ((AudioTourApplication)mContext.getApplicationContext());
         return application.getInstrumentation().event(eventAction, eventLabel);
    }

    /**
     * Same as sendEventTracking, but it is recorded as a button click.
     */
    protected boolean sendClickEventTracking(String buttonAction, String buttonLabel) {
        AudioTourApplication application = ((AudioTourApplication)mContext.getApplicationContext());
        return application.getInstrumentation().buttonClick(buttonAction, buttonLabel);
    }

    /**
     * Read by setupView to decide which row owns the progress runnable.
     */
    public void setDownloadingPosition(int position){
        if(AppConfig.DEBUG) {FileLog.d(TAG,"setDownloadingPosition "+position);}
        mDownloadingPosition = position;
    }

    public int getDownloadingPosition(){
        if(AppConfig.DEBUG) {FileLog.d(TAG,"getDownloadingPosition ");}
        return mDownloadingPosition;
    }
}
