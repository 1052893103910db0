package com.albenix.nsctours.displayingbitmaps.ui;

import android.widget.ImageView;

/**
 * Callbacks for one image load into an ImageView. Each call passes the image URI and the view the
 * image is meant for.
 */
public interface ImageLoadingListener {

	/**
	 * Is called when image loading task was started
	 *
	 * @param imageUri Image URI
	 * @param view     View for image
	 */
	void onLoadingStarted(String imageUri, ImageView view);

	/**
	 * Is called when an image is failed to load
	 *
	 * @param imageUri Image URI
	 * @param view     View for image
	 */
    void onLoadingFailed(String imageUri, ImageView view);

	/**
	 * Is called when image is loaded successfully
	 *
	 * @param imageUri Image URI
	 * @param view     View for image
	 */
	void onLoadingComplete(String imageUri, ImageView view);

	/**
	 * Is called when an image loading task was cancelled
	 *
	 * @param imageUri Image URI
	 * @param view     View for image
	 */
	void onLoadingCancelled(String imageUri, ImageView view);
}
