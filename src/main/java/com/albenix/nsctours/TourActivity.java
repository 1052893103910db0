package com.albenix.nsctours;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.data.TMansionRoom;
import com.albenix.nsctours.fragments.MainMenuFragment;
import com.albenix.nsctours.musicplayer.AudioManager;
import com.albenix.nsctours.musicplayer.MusicPlayerListener;
import com.albenix.nsctours.musicplayer.MusicService;
import com.albenix.nsctours.musicplayer.PlayerProgressRunnable;
import com.albenix.nsctours.tools.SubstopsListAdapter;
import com.albenix.nsctours.utils.FileLog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Shows the rooms of a tour one at a time with the room's audio, and leads to its substops, floor
 * map, transcript and share.
 */
public class TourActivity extends BaseActivity implements View.OnClickListener, MusicPlayerListener, SeekBar.OnSeekBarChangeListener {
	public static final String		TAG = "TourView";
	private static final int		REQUEST_FLOOR_MAP = 103;

	private int						mMansionPosition;
	private int						mRoomPosition;
	private TMansion				mMansion;
	private TMansionRoom			mCurrentRoom;
	private AudioManager			mAudioManager;
	private MusicService			mMusicService;
	private PlayerProgressRunnable	mPlayerProgressRunnable;

	private ImageView				mRoomImage;
	private TextView				mRoomTitle;
	private TextView				mFloorName;
	private ImageView				mTogglePlayback;
	private SeekBar					mProgressBar;
	private View					mPreviousButton;
	private View					mNextButton;
	private View					mSubstopsButton;

	/**
	 * Default Constructor
	 */
	public TourActivity() {
		super(R.string.app_name);
	}

	/** Called when the activity is first created: shows the first room of the tour. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour);
		initializeBaseView();

		mMansionPosition = getIntent().getIntExtra(TourHomeActivity.INTENT_EXTRA_MANSION_POSITION, -1);
		mMansion = ((AudioTourApplication) getApplication()).getMansion(mMansionPosition);
		mAudioManager = ((AudioTourApplication) getApplication()).getAudioManager();

		findViewById(R.id.action_bar_menu_button).setOnClickListener(this);
		findViewById(R.id.tour_floor_map_button).setOnClickListener(this);
		findViewById(R.id.tour_transcript_button).setOnClickListener(this);
		findViewById(R.id.tour_share_button).setOnClickListener(this);
		mRoomImage = (ImageView) findViewById(R.id.tour_room_image);
		mRoomTitle = (TextView) findViewById(R.id.tour_room_title);
		AudioTourApplication.setTypeFace(mRoomTitle, AppConfig.APP_FONT, Typeface.BOLD);
		mFloorName = (TextView) findViewById(R.id.tour_floor_name);
		AudioTourApplication.setTypeFace(mFloorName, AppConfig.APP_FONT, Typeface.NORMAL);
		mTogglePlayback = (ImageView) findViewById(R.id.tour_audio_toggle);
		mTogglePlayback.setOnClickListener(this);
		mProgressBar = (SeekBar) findViewById(R.id.tour_audio_progress_bar);
		mProgressBar.setOnSeekBarChangeListener(this);
		// The play/pause icon follows the service state in onMusicPlayerStatusChanged, so the
		// runnable only moves the bar.
		mPlayerProgressRunnable = new PlayerProgressRunnable(mProgressBar, null);
		mPreviousButton = findViewById(R.id.tour_previous_button);
		mPreviousButton.setOnClickListener(this);
		mNextButton = findViewById(R.id.tour_next_button);
		mNextButton.setOnClickListener(this);
		mSubstopsButton = findViewById(R.id.tour_substops_button);
		mSubstopsButton.setOnClickListener(this);

		showRoom(0);
		if (getIntent().getBooleanExtra(TourHomeActivity.INTENT_EXTRA_AUTOPLAY_AUDIO, false)) {
			mMusicService.processTogglePlaybackRequest(mCurrentRoom.getAudioPath());
		}

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MainMenuFragment()).commit();
		// Margin mode keeps drags on the seek bar away from the menu.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	/** Called when the activity is visible to the user and actively running. */
	@Override
	protected void onResume() {
		super.onResume();
		((AudioTourApplication) getApplication()).getInstrumentation().visitScreen(TAG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAudio();
	}

	/** Called on View click */
	@Override
	public void onClick(View a_View) {
		int viewId = a_View.getId();
		if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "onClick for :" + viewId);

		switch (viewId) {
		case R.id.action_bar_menu_button:
			getSlidingMenu().toggle();
			break;
		case R.id.tour_audio_toggle:
			sendClickEventTracking(CLICK_TOGGLE_ROOM_AUDIO, mCurrentRoom.getRoomNumber());
			mMusicService.processTogglePlaybackRequest(mCurrentRoom.getAudioPath());
			break;
		case R.id.tour_previous_button:
			showRoom(mRoomPosition - 1);
			break;
		case R.id.tour_next_button:
			showRoom(mRoomPosition + 1);
			sendClickEventTracking(CLICK_PLAY_BUTTON, mCurrentRoom.getRoomNumber());
			mMusicService.processTogglePlaybackRequest(mCurrentRoom.getAudioPath());
			break;
		case R.id.tour_substops_button:
			goToSubstops();
			break;
		case R.id.tour_floor_map_button:
			goToFloorMap();
			break;
		case R.id.tour_transcript_button:
			sendClickEventTracking(CLICK_ROOM_TRANSCRIPT, mCurrentRoom.getRoomNumber());
			TranscriptPopupActivity.launchPopup(this, mCurrentRoom.getTranscript());
			break;
		case R.id.tour_share_button:
			goToShare(mCurrentRoom.getImagePath());
			break;
		}
	}

	@Override
	protected void onActivityResult(int a_RequestCode, int a_ResultCode, Intent a_Data) {
		super.onActivityResult(a_RequestCode, a_ResultCode, a_Data);
		// The floor list returns the index of the tapped room in the same room list.
		if (a_RequestCode == REQUEST_FLOOR_MAP && a_ResultCode == RESULT_OK && a_Data != null) {
			showRoom(a_Data.getIntExtra("extra_room_position", mRoomPosition));
		}
	}

	/**
	 * Stops the audio of the room shown so far and shows the room at a_Position with a new,
	 * stopped service for its audio, kept in the AudioManager under the room number.
	 */
	private void showRoom(int a_Position) {
		releaseAudio();
		mRoomPosition = a_Position;
		mCurrentRoom = mMansion.getRoomList().get(a_Position);
		if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG + "showRoom " + mCurrentRoom.getRoomNumber());

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mRoomImage.setImageBitmap(SubstopsListAdapter.decodeSampledBitmapFromFile(mCurrentRoom.getImagePath(), metrics.widthPixels, metrics.heightPixels));
		mRoomTitle.setText(mCurrentRoom.getRoomNumber() + " " + mCurrentRoom.getRoomTitle());
		mFloorName.setText(mCurrentRoom.getFloorName());
		mPreviousButton.setVisibility(a_Position > 0 ? View.VISIBLE : View.INVISIBLE);
		mNextButton.setVisibility(a_Position < mMansion.getRoomList().size() - 1 ? View.VISIBLE : View.INVISIBLE);
		// A room without substops has a null list, which SubstopActivity cannot show.
		mSubstopsButton.setVisibility(mCurrentRoom.getSubstops() != null ? View.VISIBLE : View.GONE);

		mProgressBar.setProgress(0);
		mProgressBar.setMax(0);
		mTogglePlayback.setBackgroundResource(R.drawable.icon_play);
		mMusicService = new MusicService(this);
		mMusicService.addMusicPlayerListener(this);
		mAudioManager.addService(mCurrentRoom.getRoomNumber(), mMusicService);
	}

	/**
	 * Stops and releases the current room's service and takes it out of the AudioManager.
	 */
	private void releaseAudio() {
		if (mMusicService != null) {
			// distroy also drops this activity from the service's listeners.
			mMusicService.distroy();
			mAudioManager.removeService(mCurrentRoom.getRoomNumber());
			mMusicService = null;
		}
	}

	private void goToSubstops() {
		sendClickEventTracking(CLICK_AUDIO_LABELS, mCurrentRoom.getRoomNumber());
		Intent substops = new Intent(this, SubstopActivity.class);
		substops.putExtra(FloorMapActivity.INTENT_EXTRA_MANSION_POSITION, mMansionPosition);
		substops.putExtra(SubstopActivity.INTENT_EXTRA_ROOM_POSITION, mRoomPosition);
		startActivity(substops);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	private void goToFloorMap() {
		sendClickEventTracking(CLICK_FLOOR_MAP, mCurrentRoom.getRoomNumber());
		Intent floorMap = new Intent(this, FloorMapActivity.class);
		floorMap.putExtra(FloorMapActivity.INTENT_EXTRA_MANSION_POSITION, mMansionPosition);
		floorMap.putExtra(FloorMapActivity.INTENT_EXTRA_ROOM_POSITION, mRoomPosition);
		floorMap.putExtra(FloorMapActivity.INTENT_EXTRA_FLOOR_POSITION, mCurrentRoom.getFloorNumber());
		floorMap.putExtra(FloorMapActivity.INTENT_EXTRA_FLOOR_NAME, mCurrentRoom.getFloorName());
		startActivityForResult(floorMap, REQUEST_FLOOR_MAP);
	}

	/**
	 * Shares the picture at a_PicturePath, or the splash screen picture if that file can't be shared.
	 */
	private void goToShare(String a_PicturePath) {
		sendClickEventTracking(CLICK_SHARE, mCurrentRoom.getRoomNumber());
		AudioTourApplication app = (AudioTourApplication) getApplication();
		String title = getResources().getString(R.string.share_title_text);
		String message = getResources().getString(R.string.share_message_text);
		Intent share = app.shareFile(a_PicturePath, title, message);
		if (share == null) {
			share = app.shareFile(R.drawable.splash_screen, title, message);
		}
		if (share != null) {
			try {
				startActivity(Intent.createChooser(share, title));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "There is no client installed to share ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Shows pause while the room's audio prepares or plays, else play; Stopped also empties the bar. */
	@Override
	public void onMusicPlayerStatusChanged(final State a_State) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (a_State == State.Preparing || a_State == State.Playing) {
					mTogglePlayback.setBackgroundResource(R.drawable.icon_pause);
				} else if (a_State == State.Paused || a_State == State.Stopped) {
					mTogglePlayback.setBackgroundResource(R.drawable.icon_play);
					if (a_State == State.Stopped) {
						mProgressBar.setProgress(0);
						mProgressBar.setMax(0);
					}
				}
			}
		});
	}

	/** Called by the service's observer thread while playing; moves the bar on the UI thread. */
	@Override
	public void onMusicPlayerProgressChanged(String a_Message, int a_Duration, int a_Position) {
		mPlayerProgressRunnable.setParams(a_Duration, a_Position);
		runOnUiThread(mPlayerProgressRunnable);
	}

	/** Not used: a room has a single track. */
	@Override
	public void scrollToCurrentPlayingSong(String a_SongName) {
	}

	/** Not used: the seek is sent when the thumb is released. */
	@Override
	public void onProgressChanged(SeekBar a_SeekBar, int a_Progress, boolean a_FromUser) {
	}

	/** Keeps the progress updates from moving the thumb while it is dragged. */
	@Override
	public void onStartTrackingTouch(SeekBar a_SeekBar) {
		mPlayerProgressRunnable.mTrackingTouchFlag = true;
	}

	/** Seeks the room's audio to where the thumb was released. */
	@Override
	public void onStopTrackingTouch(SeekBar a_SeekBar) {
		mPlayerProgressRunnable.mTrackingTouchFlag = false;
		mMusicService.processSeekRequest(a_SeekBar.getProgress());
	}
}
