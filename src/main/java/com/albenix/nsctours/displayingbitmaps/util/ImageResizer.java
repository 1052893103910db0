package com.albenix.nsctours.displayingbitmaps.util;

import android.graphics.BitmapFactory;

/**
 * Works out how far to scale a picture down while decoding it.
 */
public class ImageResizer {

	/**
	 * Gives the sample size for decoding a picture whose bounds a_Options holds: the largest power
	 * of two that keeps both sides at or above the requested size, e.g. 4 for 2000x1600 asked at
	 * 480x400.
	 * @param a_Options - Options holding outWidth and outHeight from a bounds-only decode
	 * @param a_ReqWidth - Requested width
	 * @param a_ReqHeight - Requested height
	 * @return The sample size, 1 or more
	 */
	public static int calculateInSampleSize(BitmapFactory.Options a_Options, int a_ReqWidth, int a_ReqHeight) {
		int inSampleSize = 1;
		while (a_Options.outWidth / (inSampleSize * 2) >= a_ReqWidth && a_Options.outHeight / (inSampleSize * 2) >= a_ReqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
