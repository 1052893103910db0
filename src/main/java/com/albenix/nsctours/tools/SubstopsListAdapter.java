/*
 * Binds a list of substops into rows that each show an image, a numbered title, an enlarge button,
 * a play/pause toggle with a seek bar and a more-menu, and it drives the audio for one row at a
 * time. getView inflates or reuses a row and setupView fills it, tagging the buttons with the row
 * index so onClick can route each click: enlarge goes to the hosting SubstopActivity, the
 * more-menu opens a QuickAction popup for share or transcript, and the toggle goes to
 * manageAudioPlaybackForPosition. Audio runs through the single MusicService held in
 * mMusicService, which this adapter listens to; progress callbacks feed a PlayerProgressRunnable
 * that is posted to mHandler and bound to the playing row's bar and button. mPlayingPosition marks
 * the playing row so that recycled rows can be rebound or reset while scrolling. onDistroy parks
 * the service in the activity's AudioManager so that resumeMusicView can pick it up again when the
 * list is rebuilt.
 */
package com.albenix.nsctours.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.R;
import com.albenix.nsctours.SubstopActivity;
import com.albenix.nsctours.TranscriptPopupActivity;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansionSubstop;
import com.albenix.nsctours.displayingbitmaps.util.ImageResizer;
import com.albenix.nsctours.instrumentation.IConstants;
import com.albenix.nsctours.musicplayer.AudioManager;
import com.albenix.nsctours.musicplayer.MusicPlayerListener;
import com.albenix.nsctours.musicplayer.MusicService;
import com.albenix.nsctours.musicplayer.PlayerProgressRunnable;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.widget.ActionItem;
import com.albenix.nsctours.widget.QuickAction;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * One instance listens to its rows' buttons, to the music service's player callbacks and to the
 * seek bar drags of the playing row.
 */
public class SubstopsListAdapter extends ArrayAdapter<TMansionSubstop>
		implements View.OnClickListener, MusicPlayerListener, SeekBar.OnSeekBarChangeListener {

	public static final String TAG = "SubstopsListAdapter :-";

	/**
	 * Last duration and position reported by onMusicPlayerProgressChanged; the position restores
	 * the bar when the playing row is rebound after scrolling.
	 */
	private int mCurrentDuration;
	private int mCurrentPosition;
	private ArrayList<TMansionSubstop> mListData;
	/**
	 * Item for the row most recently passed to getView; setupView reads this field instead of
	 * looking up its position argument, so setupView must run right after getView sets it.
	 */
	private TMansionSubstop mListItem;
	/**
	 * Shared with the service callbacks; its mBarToUpdate and mImageToUpdate point at the views
	 * currently showing the playing item, or are null once that row has been recycled for another
	 * item.
	 */
	protected PlayerProgressRunnable mPlayerProgressRunnable;
	private Context mContext;
	protected boolean mTrackingTouchFlag = false;
	/**
	 * Holder of the row most recently bound; setupView writes through this field.
	 */
	private ViewHolder mViewHolder;
	/**
	 * Created on the thread that constructs the adapter, so posted runnables run there.
	 */
	private final Handler mHandler = new Handler();
	private MusicService mMusicService;
	private DisplayMetrics mDisplayMatrics;
	private static final int NOT_PLAYING = -1;
	/**
	 * List index of the row whose audio was last started; NOT_PLAYING (-1) matches no row, so
	 * setupView resets nothing until something plays.
	 */
	private int mPlayingPosition = NOT_PLAYING;

	/**
	 * Rebuilt by setupPopupWindow on every row inflation; the last one built serves the more-menu
	 * of every row.
	 */
	private QuickAction mQuickAction = null;
	/**
	 * Substop whose more-menu was opened last; the popup's item handlers read it.
	 */
	private TMansionSubstop mSelectedSubstop;

	/**
	 * The list reference is kept as given, so getCount and every lookup here read the caller's
	 * list; the display metrics set the target size for image decoding.
	 */
	public SubstopsListAdapter(Context context, int textViewResourceId, ArrayList<TMansionSubstop> objects, DisplayMetrics a_DisplayMatrics) {
		super(context, textViewResourceId, objects);

		mContext = context;
		mListData = objects;
		mDisplayMatrics = a_DisplayMatrics;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mListItem = mListData.get(position);
		// Views and listeners are set up only when a row is inflated; because clicks are routed by
		// view id and tag, a recycled row needs no new listeners.
		if (null == convertView) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.substops_list_item, parent, false);

			mViewHolder = new ViewHolder();
			mViewHolder.mSubstopIcon = (ImageView) convertView
					.findViewById(R.id.substop_image_view);
			mViewHolder.mTooglePlaybackButton = (ImageView) convertView
					.findViewById(R.id.substop_audio_toggle);
			mViewHolder.mMoreIconButton = (ImageView) convertView.findViewById(R.id.substop_more_menu_button);
			mViewHolder.mMusicProgressBar = (SeekBar) convertView	.findViewById(R.id.substop_audio_progress_bar);
			mViewHolder.mSubstopTitle = (TextView) convertView.findViewById(R.id.substop_title);
			mViewHolder.mEnlargeIcon = (ImageView) convertView.findViewById(R.id.substop_enlarge_button);

			mViewHolder.mTooglePlaybackButton.setOnClickListener(this);
			mViewHolder.mMoreIconButton.setOnClickListener(this);
			mViewHolder.mSubstopIcon.setOnClickListener(this);
			mViewHolder.mEnlargeIcon.setOnClickListener(this);
			// Runs once per inflated row, replacing mQuickAction each time.
			setupPopupWindow();

			convertView.setTag(mViewHolder);
			if (AppConfig.DEBUG) {
				FileLog.d("DEBUGGING",
						"Progress bar initialized mMusicProgressBar :"
								+ mViewHolder.mMusicProgressBar.getId());
			}
		} else {
			// A recycled row carries its holder as its tag, set when it was inflated.
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		setupView(mViewHolder, position);

		return convertView;
	}

	public void setupView(ViewHolder a_View, int a_Position) {

		// The screen's width and height are the requested size, so ImageResizer picks a sample
		// factor against the full screen; the decode runs on every bind, on the calling thread.
		Bitmap imageBitmap = decodeSampledBitmapFromFile(mListItem.getImagePath(), mDisplayMatrics.widthPixels, mDisplayMatrics.heightPixels);

		a_View.mSubstopIcon.setImageBitmap(imageBitmap);
		// The enlarge button and the more-menu button read these indices back as Integer.
		a_View.mSubstopIcon.setTag(a_Position);
		a_View.mEnlargeIcon.setTag(a_Position);
		// For substop number 3 named "Hall" the title reads "3-Hall".
		a_View.mSubstopTitle
				.setText(new StringBuilder().append(
						mListItem.getSubstopNumber()).append("-")
						.append(mListItem.getSubstopName()).toString());
		AudioTourApplication.setTypeFace(mViewHolder.mSubstopTitle,AppConfig.APP_FONT, Typeface.NORMAL);
		if (AppConfig.DEBUG) {
			FileLog.d(TAG,"Passing Progress bar to pause button mMusicProgressBar :" + mViewHolder.mMusicProgressBar.getId());
		}

		// Three cases: the playing row with no runnable yet (for example after the list was
		// rebuilt) resumes from the activity's stored service; the playing row with a runnable
		// rebinds the runnable to this row's views; any other row while a runnable exists is reset
		// to play. A non-playing row with no runnable keeps whatever the recycled views showed.
		if (a_Position == mPlayingPosition && mPlayerProgressRunnable == null) {
			if (AppConfig.DEBUG) {
				FileLog.e(TAG, "playing position :" + mPlayingPosition
						+ "a_Position :" + a_Position);
			}
			resumeMusicView(mViewHolder.mMusicProgressBar,mViewHolder.mTooglePlaybackButton);

		} else if (a_Position == mPlayingPosition
				&& mPlayerProgressRunnable != null) {
			if (AppConfig.DEBUG) {
				FileLog.e(TAG, "playing position :" + mPlayingPosition
						+ "a_Position :" + a_Position);
			}
			// The row may be a different recycled view than the one the runnable last drew into,
			// so it is repointed here.
			mPlayerProgressRunnable.mBarToUpdate = mViewHolder.mMusicProgressBar;
			mPlayerProgressRunnable.mImageToUpdate = mViewHolder.mTooglePlaybackButton;
			mViewHolder.mMusicProgressBar.setProgress(mCurrentPosition);
			mViewHolder.mTooglePlaybackButton.setBackgroundResource(R.drawable.icon_pause);
		} else if (mPlayerProgressRunnable != null
				&& a_Position != mPlayingPosition) {
			if (AppConfig.DEBUG) {
				FileLog.e(TAG, "playing position :" + mPlayingPosition
						+ "a_Position :" + a_Position);
			}

			mViewHolder.mMusicProgressBar.setProgress(0);
			mViewHolder.mTooglePlaybackButton.setBackgroundResource(R.drawable.icon_play);
			// Without this unbinding, a recycled view now showing another substop would keep
			// receiving the playing track's progress and icon.
			if (mPlayerProgressRunnable.mBarToUpdate == mViewHolder.mMusicProgressBar) {
				mPlayerProgressRunnable.mBarToUpdate = null;
			}
			if (mPlayerProgressRunnable.mImageToUpdate == mViewHolder.mTooglePlaybackButton) {
				mPlayerProgressRunnable.mImageToUpdate = null;
			}
		}
		// Bundles the row index with its bar and button so that a toggle click can start audio and
		// draw progress in the right row.
		ViewTag tag = new ViewTag(a_Position, mViewHolder.mMusicProgressBar,mViewHolder.mTooglePlaybackButton);
		mViewHolder.mTooglePlaybackButton.setTag(tag);
		mViewHolder.mMoreIconButton.setTag(a_Position);
	}
	@Override
	public int getCount() {
		return mListData.size();
	}
	/*
	 * Holds the views of a list row.
	 */
	static class ViewHolder {
		int position;
		ImageView mSubstopIcon;
		ImageView mTooglePlaybackButton;
		SeekBar mMusicProgressBar;
		TextView mSubstopTitle;
		ImageView mEnlargeIcon;
		ImageView mMoreIconButton;

	}
	/**
	 * Tag carried by each toggle button; the no-argument form holds index -1 and no views.
	 */
	public class ViewTag {

		int position;
		SeekBar progress;
		ImageView togglePlayback;

		public ViewTag() {
			this.position = -1;
			this.progress = null;
			this.togglePlayback = null;
		}
		public ViewTag(int a_Position, SeekBar a_Progress,ImageView a_TogglePlayback) {
			if (AppConfig.DEBUG) {
				FileLog.d(TAG,"Initializing Progress bar inside ViewTag :" + a_Progress.getId()+ " a_TogglePlayback:" + a_TogglePlayback.getId());
			}
			this.position = a_Position;
			this.progress = a_Progress;
			this.togglePlayback = a_TogglePlayback;

		}

	}
	/**
	 * Picks up the service that onDistroy stored under AM_KEY_SUBSTOP so a playing track
	 * continues after the list is rebuilt; does nothing past the bar reset unless the context is a
	 * SubstopActivity.
	 */
	public void resumeMusicView(SeekBar a_ProgressBar,ImageView a_TogglePlayback){
		
		if (AppConfig.DEBUG) {
			FileLog.d(TAG,"resumeMusicView a_ProgressBar - " + a_ProgressBar
					+ " and a_TogglePlayback -" + a_TogglePlayback);
		}
		// The bar is cleared and given a max of 0 until the runnable supplies the real duration.
		if (null != a_ProgressBar) {
			a_ProgressBar.setOnSeekBarChangeListener(this);
			a_ProgressBar.setProgress(0);
			a_ProgressBar.setMax(0);
		}
		// Only a SubstopActivity supplies the AudioManager; in any other context the row just
		// keeps the cleared bar.
		if(SubstopActivity.class.isInstance(mContext)){
		MusicService pMusicService = ((SubstopActivity)mContext).getAudioManager().getService(AudioManager.AM_KEY_SUBSTOP);
		// Reattaches this adapter as listener and sets the toggle icon from the service's current
		// state.
		setMusicService(pMusicService, a_ProgressBar,a_TogglePlayback);
		((SubstopActivity)mContext).getAudioManager().setSubstopIndex(mPlayingPosition);

		// Seeding the new runnable with the service's duration and current position lets the bar
		// jump to the right spot at once instead of waiting for the next progress callback.
		mPlayerProgressRunnable =new PlayerProgressRunnable(a_ProgressBar, null);
		mPlayerProgressRunnable.mBarToUpdate=a_ProgressBar;
		mPlayerProgressRunnable.mImageToUpdate = a_TogglePlayback;
		mPlayerProgressRunnable.setParams(pMusicService.getProperDuration(), pMusicService.getCurrentPlayPosition());
		((SubstopActivity)mContext).runOnUiThread(mPlayerProgressRunnable);
		updatePlayPauseMusicPlayerButton(mPlayerProgressRunnable.mBarToUpdate,mPlayerProgressRunnable.mImageToUpdate);
		}
	}
	/**
	 * Prepares a fresh service for a newly clicked row; manageAudioPlaybackForPosition releases
	 * the previous service first and then requests playback on this one.
	 */
	public void initMusicView(SeekBar a_ProgressBar,ImageView a_TogglePlayback){
		
		if (AppConfig.DEBUG) {
			FileLog.d(TAG,"initMusicView a_ProgressBar - " + a_ProgressBar
					+ " and a_TogglePlayback -" + a_TogglePlayback);
		}
		if (null != a_ProgressBar) {
			a_ProgressBar.setOnSeekBarChangeListener(this);
			a_ProgressBar.setProgress(0);
			a_ProgressBar.setMax(0);
		}
		MusicService pMusicService =new MusicService(mContext);
		setMusicService(pMusicService, a_ProgressBar,
				a_TogglePlayback);
		// Unlike resumeMusicView, the runnable receives both views at construction and no initial
		// parameters, so the bar starts empty.
		mPlayerProgressRunnable =new PlayerProgressRunnable(a_ProgressBar, a_TogglePlayback);
		}

	/**
	 * A single listener serves the toggle, the enlarge button and the more-menu of every row,
	 * routed by view id.
	 */
	@Override
	public void onClick(View a_View) {
		int id = a_View.getId(); // get the id

		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "onClick called" + id);
		}

		switch (id) {
		case R.id.substop_more_menu_button:
			showPopupWindow(a_View);
			break;
		case R.id.substop_enlarge_button:
			enlargeImage(a_View);
			break;
		case R.id.substop_audio_toggle:
			// The ViewTag set in setupView, holding this row's index, bar and button.
			ViewTag viewInfo = (ViewTag) a_View.getTag();
			// The hosting SubstopActivity's manageAudioPlaybackForRoom runs before the row's own
			// playback is toggled.
			if(SubstopActivity.class.isInstance(mContext)){
			((SubstopActivity)mContext).manageAudioPlaybackForRoom();
			}
			manageAudioPlaybackForPosition(viewInfo);
			break;
		}
	}

	/**
	 * Helper method to update the play/pause button.
	 * 
	 * @param a_ProgressBar
	 * @param a_TogglePlayback
	 */
	protected void updatePlayPauseMusicPlayerButton(final SeekBar a_ProgressBar, final ImageView a_TogglePlayback) {
		
		if (AppConfig.DEBUG) {
			FileLog.d(TAG,"updatePlayPauseMusicPlayerButton a_ProgressBar - "+ a_ProgressBar+ " and a_TogglePlayback -" + a_TogglePlayback);
		}
		// With no button or no service, nothing changes.
		if (null != a_TogglePlayback && null != mMusicService) {
			// Preparing counts as playing, so the pause icon shows while the track loads.
			if ((State.Preparing == mMusicService.getState()) || (State.Playing == mMusicService.getState())) {
				a_TogglePlayback.setBackgroundResource(R.drawable.icon_pause);
			} else {
				// Only Stopped clears the bar; Paused keeps the progress where it was.
				if ((State.Stopped == mMusicService.getState())&& a_ProgressBar != null) {
					a_ProgressBar.setProgress(0);
					a_ProgressBar.setMax(0);

				}
				a_TogglePlayback.setBackgroundResource(R.drawable.icon_play);
			}
		}
	}

	/**
	 * Method to set the {@link MusicService} instance. This object gets passed
	 * via methods from clicks on other activities/other parts of the
	 * application. To make sure we have proper listeners, we're swapping these
	 * out for the local variables.
	 * 
	 * @param a_Audio
	 *            The current music service instance.
	 */
	public void setMusicService(MusicService a_Audio,final SeekBar a_ProgressBar,final ImageView a_TogglePlayback) {
		// Safety check, disconnect any associated listeners with the current
		// service
		if (null != mMusicService) {
			// Detaching from the old service first keeps its callbacks from reaching this adapter
			// after the swap.
			mMusicService.removeMusicPlayerListener(SubstopsListAdapter.this);
		}

		mMusicService = null;
		mMusicService = a_Audio;
		// Add the proper listeners
		if (null != mMusicService) {
			mMusicService.addMusicPlayerListener(SubstopsListAdapter.this);
			// Update the UI
			updatePlayPauseMusicPlayerButton(a_ProgressBar, a_TogglePlayback);
		}
	}
	@Override
	public void onMusicPlayerStatusChanged(final State a_State) {
		// Posting through mHandler runs the view update on the adapter's thread, whatever thread
		// the callback arrives on.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Other states, Preparing among them, leave the icon alone here.
				if ((a_State == State.Playing) || (a_State == State.Paused) || (a_State == State.Stopped)) {
					if (null != mPlayerProgressRunnable) {
						updatePlayPauseMusicPlayerButton(mPlayerProgressRunnable.mBarToUpdate, mPlayerProgressRunnable.mImageToUpdate);
					}
				}
			}
		});
	}
	@Override
	public void onMusicPlayerProgressChanged(String a_PlayingText,
			final int a_Duration, final int a_Position) {

		if (AppConfig.DEBUG) {
			FileLog.d(TAG,"debug .. player durtation mCurrentDuration :" + mCurrentDuration+ " mCurrentPosition :" + mCurrentPosition);
		}
		// Stored even when no runnable exists, so setupView can restore the bar when the playing
		// row is rebound.
		mCurrentDuration = a_Duration;
		mCurrentPosition = a_Position;

		// The bar is only advanced while a runnable exists; it is drawn on the adapter's thread.
		if (null != mPlayerProgressRunnable) {
			mPlayerProgressRunnable.setParams(a_Duration, a_Position);
			mHandler.post(mPlayerProgressRunnable);
		}
	}
	@Override
	public void scrollToCurrentPlayingSong(String a_CurrentPlayingDescription) {
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Set for the length of the drag and cleared in onStopTrackingTouch before the seek is
		// sent.
		mPlayerProgressRunnable.mTrackingTouchFlag = true;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mPlayerProgressRunnable.mTrackingTouchFlag = false;
		if (null != mMusicService) {
			// The seek target is the bar's progress, in the same units the runnable was given as
			// duration and position.
			mMusicService.processSeekRequest(seekBar.getProgress());
		}
	}

	/**
	 * Hands the live service to the activity's AudioManager together with the playing index
	 * instead of stopping it, so resumeMusicView can continue the track after the list is rebuilt.
	 */
	public void onDistroy() {

		if (null != mMusicService) {
			if(SubstopActivity.class.isInstance(mContext)){
			((SubstopActivity)mContext).getAudioManager().addService(AudioManager.AM_KEY_SUBSTOP, mMusicService);
			((SubstopActivity)mContext).getAudioManager().setSubstopIndex(mPlayingPosition);
			}
			// Detaching leaves the parked service holding no reference back to this adapter.
			mMusicService.removeMusicPlayerListener(SubstopsListAdapter.this);
			mMusicService = null;

		}
		// Drops the row image and the list references so the adapter no longer holds them.
		if (null != mViewHolder && null != mViewHolder.mSubstopIcon) {
			mViewHolder.mSubstopIcon.setImageDrawable(null);
			mViewHolder = null;
		}
		if (null != mListItem) {
			mListItem = null;
		}
		if (null != mListData) {
			mListData = null;
		}
	}

	public void setPlayingPosition(final int a_Position) {
		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "playing position  " + a_Position);
		}
		mPlayingPosition = a_Position;

	}

	/**
	 * Starts audio for a newly clicked row or pauses the current one. Example: row 2 plays and row
	 * 5 is clicked, so mPlayingPosition becomes 5, row 2's service is stopped and destroyed, and a
	 * new service plays row 5's audio; clicking row 5 again sends a pause.
	 */
	public void manageAudioPlaybackForPosition(ViewTag a_ViewInfo) {
		/*
		 * Toggle the play back using manage audio service here
		 */
		if (null != a_ViewInfo) {
			int clickPosition = a_ViewInfo.position;
			TMansionSubstop substop = mListData.get(a_ViewInfo.position);
			// Each toggle click is tracked before any playback change, labelled with the substop
			// number.
			sendClickEventTracking(IConstants.CLICK_TOGGLE_SUBSTOP_AUDIO, 
			        substop.getSubstopNumber());
			if (AppConfig.DEBUG) {
				FileLog.d(TAG, "clickPosition " + clickPosition
						+ " and mPlayingPosition:" + mPlayingPosition);
			}
			if (clickPosition != mPlayingPosition) {
				setPlayingPosition(clickPosition);

				/*
				 * Release the previous music service and create a new one for the clicked position
				 */
				if (null != mMusicService) {
					mMusicService.removeMusicPlayerListener(SubstopsListAdapter.this);

					mMusicService.processStopRequest();
					if (null != mPlayerProgressRunnable) {
						// The listener was removed just above, so no status callback will reach
						// the old row; its icon is updated explicitly before the runnable is
						// dropped.
						updatePlayPauseMusicPlayerButton(mPlayerProgressRunnable.mBarToUpdate,mPlayerProgressRunnable.mImageToUpdate);
						mPlayerProgressRunnable.mBarToUpdate = null;
						mPlayerProgressRunnable.mImageToUpdate = null;
						mPlayerProgressRunnable = null;
					}
					mMusicService.distroy();
					mMusicService = null;
				}
				if (AppConfig.DEBUG) {
					FileLog.d(TAG,"calling initMusicView " + a_ViewInfo.position);
				}
				initMusicView(a_ViewInfo.progress, a_ViewInfo.togglePlayback);
				mMusicService.processTogglePlaybackRequest(substop.getAudioPath());
			} else {
				// A repeated click on the playing row always sends a pause request, which relies
				// on mMusicService still being set from the earlier start.
				mMusicService.processPauseRequest();
			}

		}
	}
 
	 /**
	  * The click is tracked even when the transcript is null; the popup opens only for a non-null
	  * transcript.
	  */
	 private void showTranscript(String a_RoomTranscript, TMansionSubstop lTMansionSubstop) {
	        if (AppConfig.DEBUG) {
	            FileLog.d(AppConfig.TAG_APP, TAG+"showTranscript for room : " + a_RoomTranscript);
	        }
	        sendClickEventTracking(IConstants.CLICK_SUBSTOP_TRANSCRIPT, 
	                lTMansionSubstop.getSubstopNumber());
	        if (a_RoomTranscript != null) {
	            TranscriptPopupActivity.launchPopup(mContext, a_RoomTranscript);
	        }
	    }
	 /**
	  * Inside a SubstopActivity sharing is handed to the activity; otherwise an ACTION_SEND
	  * chooser is built with the file URI and the message as both subject and text.
	  */
	 public void shareImage(String a_ImagePath, String a_ShareTitle,
				String a_ShareMessage, TMansionSubstop lTMansionSubstop) { 

	        if(SubstopActivity.class.isInstance(mContext)){
	            sendClickEventTracking(IConstants.CLICK_SHARE, lTMansionSubstop.getSubstopNumber());
	            ((SubstopActivity)mContext).goToShare(a_ImagePath);
	        }else{

				sendClickEventTracking(IConstants.CLICK_SHARE, lTMansionSubstop.getSubstopNumber());
		        File shareFile = new File(a_ImagePath);

		        Intent share = new Intent(Intent.ACTION_SEND);
		        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
		        // activity.
		        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        share.setType("*/*");

		        Uri uri = Uri.fromFile(shareFile);
		        share.putExtra(Intent.EXTRA_STREAM, uri);
		        share.putExtra(Intent.EXTRA_SUBJECT, a_ShareMessage);
		        share.putExtra(Intent.EXTRA_TEXT, a_ShareMessage);

		        try {
		            mContext.startActivity(Intent.createChooser(share, a_ShareTitle));
		            if (AppConfig.DEBUG) {
		                FileLog.i(AppConfig.TAG_APP, "Finished sharing file...");
		            }
		        } catch (ActivityNotFoundException e) {
		            // Shown when no installed app can handle the share intent.
		            Toast toast = Toast.makeText(mContext,"There is no client installed to share ", Toast.LENGTH_SHORT);
		            toast.show();
		        }
		
	        }
		}
		
	 /**
	  * Method to enlarge image 
	  * @param a_Image
	  */
	 public void enlargeImage(View a_Image) {
		 TMansionSubstop lTMansionSubstop = null;
			// Index set in setupView; a missing tag leaves the click without effect.
			Integer lPosition = (Integer) a_Image.getTag();
			if (null != lPosition) {
				{
					
					mSelectedSubstop = null;
					lTMansionSubstop = mListData.get(lPosition);
					sendClickEventTracking(IConstants.CLICK_IMAGE_ENLARGE, lTMansionSubstop.getSubstopNumber());
					// Zooming needs the SubstopActivity; in any other context only the click
					// tracking happens.
					if (SubstopActivity.class.isInstance(mContext) ) {
						if (null != lTMansionSubstop) {
							String lImagePath = lTMansionSubstop.getImagePath();
							((SubstopActivity)mContext).zoomImageFromThumb(a_Image,lImagePath);
						}
					}
				}
			}

	 }
	 
		private void showPopupWindow(View a_Image) {
					
			TMansionSubstop lTMansionSubstop = null;
			Integer lPosition = (Integer) a_Image.getTag();
			if (null != lPosition) {
				{
					
					mSelectedSubstop = null;
					lTMansionSubstop = mListData.get(lPosition);
					// Stored so that the popup's item handler, which runs later, knows which
					// substop the menu belongs to.
					mSelectedSubstop = lTMansionSubstop;
				}
			}
				// The popup is anchored to the clicked button.
				mQuickAction.show(a_Image, false);
				mQuickAction.setAnimStyle(4);
			
		}
		
		public void setupPopupWindow() {
			/**
			 * Here we create our ActionItems and provide them with a title. These ActionItem objects are then added to the
			 * QuickAction object.
			 */
			ActionItem shareItem = new ActionItem(ID_SHARE, mContext.getResources()
					.getString(R.string.share_text));

			ActionItem transcriptItem = new ActionItem(ID_TRANSCRIPT, mContext.getResources()
					.getString(R.string.transcript_screen_tittle));

			shareItem.setSticky(true);
			transcriptItem.setSticky(true);

			/**
			 * Here we create our QuickAction object. We pass it a Context object so it can inflate it's layout and a value for its
			 * orientation.
			 */
			mQuickAction = new QuickAction(mContext, QuickAction.VERTICAL);
			// Items appear in the order added: transcript, then share.
			mQuickAction.addActionItem(transcriptItem);
			mQuickAction.addActionItem(shareItem);
			

			/**
			 * Here we set up our OnActionItemClickListener listener. This will allow us to perform events when a
			 * user clicks on a particular QuickAction item.
			 */
			mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					// The item itself is used only for the title in the fallback toast.
					ActionItem actionItem = mQuickAction.getActionItem(pos);

					// Items are told apart by their action id, not by their position in the popup.
					if (actionId == ID_SHARE) {
						if (AppConfig.TOAST_DEBUG) {
							Toast.makeText(mContext, "Let's do some sharing action", Toast.LENGTH_SHORT).show();
						}
						shareImage(mSelectedSubstop.getImagePath(),mContext.getResources().getString(R.string.share_title_text),mContext.getResources().getString(R.string.share_message_text),mSelectedSubstop);
						mQuickAction.dismiss();

					} else if (actionId == ID_TRANSCRIPT) {
						if (AppConfig.TOAST_DEBUG) {
						Toast.makeText(mContext, "Let's read the transcript", Toast.LENGTH_SHORT).show();
						}
						showTranscript(mSelectedSubstop.getTranscript(),mSelectedSubstop);
						mQuickAction.dismiss();

					} else {
						if (AppConfig.TOAST_DEBUG) {
						Toast.makeText(mContext, actionItem.getTitle() + " selected", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

			/**
			 * Set listener for the popup dismissal event.
			 */
			mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (AppConfig.TOAST_DEBUG) {
					Toast.makeText(mContext, "Dismissed", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		public static Bitmap decodeSampledBitmapFromDescriptor(
		        FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {

		    // First decode with inJustDecodeBounds=true to check dimensions
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    // The bounds-only pass allocates no pixels; it fills only the image's width and
		    // height, which calculateInSampleSize then reads.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

		    // Calculate inSampleSize
		    options.inSampleSize =ImageResizer.calculateInSampleSize(options, reqWidth, reqHeight);

		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    return BitmapFactory.decodeFileDescriptor(
		            fileDescriptor, null, options);
		}

		/**
		 * Same two-pass decode as above, reading from a file path; setupView calls it for each row
		 * image.
		 */
		public static Bitmap decodeSampledBitmapFromFile(String path,int reqWidth, int reqHeight) {

		    // First decode with inJustDecodeBounds=true to check dimensions
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(path, options);

		    // Calculate inSampleSize
		    options.inSampleSize =ImageResizer.calculateInSampleSize(options, reqWidth, reqHeight);

		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    // BitmapFactory returns null when the file cannot be decoded, which leaves the row's
		    // image view empty.
		    return BitmapFactory.decodeFile(path, options);
		}
		/**
		 * Action ids given to the popup items and matched in onItemClick.
		 */
		private static final int ID_SHARE = 3;
		private static final int ID_TRANSCRIPT = 4;

		/**
		 * Returns the service currently driving playback, or null before any start or after
		 * onDistroy.
		 */
		public MusicService getCurrentMusicService() {
			return mMusicService;
		}
		
	/**
	 * Helper method to send click events to analytics.
	 * 
	 * @param a_Action The action.
	 * @param a_Label The label.
	 * 
	 * @return Whether or not the tracking started.
	 */
	private boolean sendClickEventTracking(String a_Action, String a_Label) {
	  // Requires the application context to be AudioTourApplication; returns whatever its
	  // instrumentation's buttonClick reports.
	  return ((AudioTourApplication) mContext.getApplicationContext())
      .getInstrumentation().buttonClick(a_Action, a_Label);
	}	
	 
}
