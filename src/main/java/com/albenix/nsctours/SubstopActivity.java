/*
 * Shows the substops of one room as a full-screen list, with the room number as a button that
 * closes the screen with a slide-down animation. onCreate finds the room from the mansion and room
 * positions in the intent, then builds the list adapter and links the application-wide audio
 * manager. Public methods share a picture, zoom a thumbnail into a full-size view, pause a room's
 * audio and return the audio manager. mCurrentAnimator is shared by the zoom-in and zoom-out
 * animations, so starting one cancels the one still running.
 */
package com.albenix.nsctours;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.data.TMansionRoom;
import com.albenix.nsctours.musicplayer.AudioManager;
import com.albenix.nsctours.musicplayer.MusicPlayerListener;
import com.albenix.nsctours.musicplayer.MusicService;
import com.albenix.nsctours.tools.SubstopsListAdapter;
import com.albenix.nsctours.utils.FileLog;

public class SubstopActivity extends ListActivity {
	private static final String TAG = "SubstopView";
	/**
	 * Intent key for the room's index in the selected mansion's room list. It reads as -1 when
	 * absent.
	 */
	public static final String INTENT_EXTRA_ROOM_POSITION = "SelectedRoom";

	private TMansionRoom mMansionRoom;
	private SubstopsListAdapter mSubstopsListAdapter;
	private TextView mHideSubstops;
	private ImageView mExpandableImageView;
	/**
	 * The zoom animation now running, if any. Each animation's end and cancel callbacks clear it.
	 */
	private Animator mCurrentAnimator;
	private int mShortAnimationDuration;
	private AudioManager mAudioManager;
	private boolean mNavigation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Window features have to be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_substops);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		mHideSubstops = (TextView) findViewById(R.id.tour_substop_up_button);

		// Both positions default to -1. If either is missing, the room stays null and the adapter,
		// tracking and audio setup below are skipped, leaving the list empty.
		int roomPosition = getIntent().getIntExtra(INTENT_EXTRA_ROOM_POSITION,
				-1);
		int selectedMansion = getIntent().getIntExtra(
				FloorMapActivity.INTENT_EXTRA_MANSION_POSITION, -1);

		if (selectedMansion != -1 && roomPosition != -1)
			mMansionRoom = ((AudioTourApplication) getApplication())
					.getMansion(selectedMansion).getRoomList()
					.get(roomPosition);
		else
			mMansionRoom = null;

		if (mMansionRoom != null) {
			sendEventTracking(TAG, mMansionRoom.getRoomNumber());

			mSubstopsListAdapter = new SubstopsListAdapter(this,
					R.layout.substops_list_item, mMansionRoom.getSubstops(),
					getResources().getDisplayMetrics());
			setListAdapter(mSubstopsListAdapter);
			// Has to come after the adapter is created, because initAudioManager may set the
			// playing position on it.
			initAudioManager();

			mHideSubstops.setText(String.valueOf(mMansionRoom.getRoomNumber()));
			AudioTourApplication.setTypeFace(mHideSubstops,
					AppConfig.APP_FONT, Typeface.NORMAL);

		}

		// The listener is attached even when no room was found, so the button can still close the
		// screen.
		mHideSubstops
				.setOnClickListener(new TextView.OnClickListener() {

					@Override
					public void onClick(View view) {
						int viewId = view.getId();
						if (AppConfig.DEBUG) {
							FileLog.d(TAG, "onClick :" + viewId);
						}
						// Only the button's own id closes the screen. Any other id matches no case
						// and does nothing.
						switch (viewId) {
						case R.id.tour_substop_up_button:
							finish();
							overridePendingTransition(R.anim.push_down_in,
									R.anim.push_down_out);
							break;
						}

					}
				});
		// System short animation time, used by both the zoom-in and zoom-out animations.
		mShortAnimationDuration = getResources().getInteger(
				android.R.integer.config_shortAnimTime);

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AudioTourApplication) getApplication()).getInstrumentation()
				.visitScreen(TAG);
		mNavigation = false;

	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition is called after finishing to set the slide-down exit, matching
		// the room-number button.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The adapter is released and nulled here, so its onDistroy runs only once.
		if (mSubstopsListAdapter != null) {
			mSubstopsListAdapter.onDistroy();
			mSubstopsListAdapter = null;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "onListItemClick view :" + v.getId() + " position :"
					+ position + " id :" + id);
		}

	}

	/**
	 * Tries the given picture first. If the path is null or no intent comes back for it, the
	 * splash drawable is shared instead. Nothing is shown if that also gives null.
	 */
	public void goToShare(String picturePath) {
		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "goToShare");
		}
		Intent sharingIntent = null;
		if (picturePath != null) {
			sharingIntent = ((AudioTourApplication) getApplication())
					.shareFile(picturePath,
							getResources()
									.getString(R.string.share_title_text),
							getResources().getString(
									R.string.share_message_text));

			if (sharingIntent == null) {
				sharingIntent = ((AudioTourApplication) getApplication())
						.shareFile(
								R.drawable.splash_screen,
								getResources().getString(
										R.string.share_title_text),
								getResources().getString(
										R.string.share_message_text));
			}

		} else {
			sharingIntent = ((AudioTourApplication) getApplication())
					.shareFile(
							R.drawable.splash_screen,
							getResources().getString(R.string.share_title_text),
							getResources().getString(
									R.string.share_message_text));
		}

		if (sharingIntent != null) {

			try {
				// Lets the user pick a target app. If no app can handle the share, a short toast
				// appears instead.
				startActivity(Intent.createChooser(sharingIntent,
						getResources().getString(R.string.share_title_text)));
				if (AppConfig.DEBUG) {
					FileLog.i(TAG, "Finished sharing file...");
				}
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this,
						"There is no client installed to share ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void zoomImageFromThumb(final View thumbView, String imagePath) {
		// If there's an animation in progress, cancel it
		// immediately and proceed with this one.
		if (mCurrentAnimator != null) {
			mCurrentAnimator.cancel();
		}

		// Looked up again on each call; the view keeps the most recent drawable.
		mExpandableImageView = (ImageView) findViewById(R.id.expanded_image);
		// createFromPath returns null if the file cannot be decoded, leaving the image view empty.
		mExpandableImageView.setImageDrawable(Drawable
				.createFromPath(imagePath));
		

		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();

		// Both rectangles are shifted by the container's global offset. This measures them from
		// the container's top-left corner, which is the frame for the X and Y values animated
		// below.
		thumbView.getGlobalVisibleRect(startBounds);
		findViewById(R.id.container).getGlobalVisibleRect(finalBounds,
				globalOffset);
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		float startScale;
		// Compares aspect ratios to choose the scale axis. Example: a 100x100 thumb into a 400x200
		// container gives 2 > 1, so startScale = 100/200 = 0.5 and startWidth = 200. deltaWidth =
		// (200-100)/2 = 50 widens each side; the int fields truncate the result.
		if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds
				.width() / startBounds.height()) {
			startScale = (float) startBounds.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startBounds.width()) / 2;
			startBounds.left -= deltaWidth;
			startBounds.right += deltaWidth;
		} else {
			// Container as tall or taller in proportion: the thumb's width sets the scale, and the
			// start box grows vertically instead.
			startScale = (float) startBounds.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startBounds.height()) / 2;
			startBounds.top -= deltaHeight;
			startBounds.bottom += deltaHeight;
		}

		// Hide the thumbnail and show the zoomed-in view. When the animation
		// begins, it will position the zoomed-in view in the place of the
		// thumbnail.
		thumbView.setAlpha(0f);
		mExpandableImageView.setVisibility(View.VISIBLE);

		// Set the pivot point for SCALE_X and SCALE_Y transformations
		// to the top-left corner of the zoomed-in view (the default
		// is the center of the view).
		mExpandableImageView.setPivotX(0f);
		mExpandableImageView.setPivotY(0f);

		// Construct and run the parallel animation of the four translation and
		// scale properties (X, Y, SCALE_X, and SCALE_Y).
		AnimatorSet set = new AnimatorSet();
		// Moves from the widened thumb box at startScale to the container's top-left at full size.
		// With the top-left pivot, scaling keeps that corner in place.
		set.play(
				ObjectAnimator.ofFloat(mExpandableImageView, View.X,
						startBounds.left, finalBounds.left))
				.with(ObjectAnimator.ofFloat(mExpandableImageView, View.Y,
						startBounds.top, finalBounds.top))
				.with(ObjectAnimator.ofFloat(mExpandableImageView, View.SCALE_X,
						startScale, 1f))
				.with(ObjectAnimator.ofFloat(mExpandableImageView, View.SCALE_Y,
						startScale, 1f));
		set.setDuration(mShortAnimationDuration);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mCurrentAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				mCurrentAnimator = null;
			}
		});
		set.start();
		// Stored after starting, so the next zoom or the click below can cancel it.
		mCurrentAnimator = set;

		// Upon clicking the zoomed-in image, it should zoom back down
		// to the original bounds and show the thumbnail instead of
		// the expanded image.
		final float startScaleFinal = startScale;
		// The zoom-out goes back to the bounds and scale captured at zoom-in, so a thumb that has
		// moved since is returned to its old place.
		mExpandableImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCurrentAnimator != null) {
					mCurrentAnimator.cancel();
				}

				// Animate the four positioning/sizing properties in parallel,
				// back to their original values.
				AnimatorSet set = new AnimatorSet();
				set.play(ObjectAnimator.ofFloat(mExpandableImageView, View.X,
						startBounds.left)).with(
						ObjectAnimator.ofFloat(mExpandableImageView, View.Y,
								startBounds.top)).with(
						ObjectAnimator.ofFloat(mExpandableImageView,
								View.SCALE_X, startScaleFinal)).with(
						ObjectAnimator.ofFloat(mExpandableImageView,
								View.SCALE_Y, startScaleFinal));

				set.setDuration(mShortAnimationDuration);
				set.setInterpolator(new DecelerateInterpolator());
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// On normal end, the thumbnail reappears, the expanded view is removed
						// from layout and no animation is recorded.
						thumbView.setAlpha(1f);
						mExpandableImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						// zoomImageFromThumb cancels before hiding its thumb, so this callback
						// restores the old thumb first, and the new zoom then hides its own thumb.
						thumbView.setAlpha(1f);
						mExpandableImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}
				});
				set.start();
				mCurrentAnimator = set;
			}
		});
	}

	public void initAudioManager() {
		mAudioManager = ((AudioTourApplication) getApplication())
				.getAudioManager();

		// One AM_KEY_SUBSTOP service lives in the application-wide AudioManager and outlives
		// this activity. When it already exists, the list is told which substop is playing.
		if (mAudioManager.getService(AudioManager.AM_KEY_SUBSTOP) == null) {

			mAudioManager.addService(AudioManager.AM_KEY_SUBSTOP,
					new MusicService(this));

		} else {
			mSubstopsListAdapter.setPlayingPosition(mAudioManager
					.getSubstopIndex());
		}

	}

	public AudioManager getAudioManager() {
		return mAudioManager;
	}

	public void setIsNavigation(boolean isNavigation) {
		mNavigation = isNavigation;
	}

	/**
	 * Pauses the service keyed by this room's number only if it is Playing or Preparing. A missing
	 * service or any other state is left alone. It needs the room that onCreate set.
	 */
	public void manageAudioPlaybackForRoom() {
		MusicService musicService = mAudioManager.getService(mMansionRoom
				.getRoomNumber());
		if (musicService != null) {
			if (musicService.getState() == MusicPlayerListener.State.Playing
					|| musicService.getState() == MusicPlayerListener.State.Preparing) {
				musicService.processPauseRequest();
			}
		}

	}

	/**
	 * Both tracking helpers cast the application context, so the application must be an
	 * AudioTourApplication. They return whatever the instrumentation call returns.
	 */
	protected boolean sendEventTracking(String category, String action) {

		return ((AudioTourApplication) getApplicationContext())
				.getInstrumentation().event(category, action);
	}

	protected boolean sendClickEventTracking(String view, String action) {
		return ((AudioTourApplication) getApplicationContext())
				.getInstrumentation().buttonClick(view, action);
	}

}
