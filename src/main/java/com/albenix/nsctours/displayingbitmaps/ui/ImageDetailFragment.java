package com.albenix.nsctours.displayingbitmaps.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albenix.nsctours.app.AppResProxy;
import com.albenix.nsctours.tools.SubstopsListAdapter;

/**
 * Shows one image file, decoded at screen size off the main thread, with the loading view shown
 * until it is ready.
 */
public class ImageDetailFragment extends Fragment
{
	private static final String ARG_IMAGE_PATH = "imagePath";

	/**
	 * Factory method for this fragment class.
	 * @param a_Context - Context of the pager
	 * @param a_ImagePath - Path of the image file to show
	 * @return ImageDetailFragment - Instance, the path kept in its arguments
	 */
	public static ImageDetailFragment newInstance(Context a_Context, String a_ImagePath)
	{
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_IMAGE_PATH, a_ImagePath);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater a_Inflater, ViewGroup a_Container, Bundle a_SavedInstanceState)
	{
		View rootView = a_Inflater.inflate(AppResProxy.layout.image_fragment, a_Container, false);
		final ImageView imageView = (ImageView) rootView.findViewById(AppResProxy.id.imageView);
		final View loading = rootView.findViewById(AppResProxy.id.loading);
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		new AsyncTask<String, Void, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(String... a_Paths)
			{
				return SubstopsListAdapter.decodeSampledBitmapFromFile(a_Paths[0], metrics.widthPixels, metrics.heightPixels);
			}

			@Override
			protected void onPostExecute(Bitmap a_Bitmap)
			{
				imageView.setImageBitmap(a_Bitmap);
				loading.setVisibility(View.GONE);
			}
		}.execute(getArguments().getString(ARG_IMAGE_PATH));
		return rootView;
	}
}
