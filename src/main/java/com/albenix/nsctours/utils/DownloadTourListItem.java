/*
 * Holds one row of a tour download list: a label and three independent flags for downloaded,
 * downloading and downloading disabled, each readable and settable.
 */
package com.albenix.nsctours.utils;

public class DownloadTourListItem
{
	private String mLabel;
	private boolean mTourDownloaded;
	private boolean mTourDownloading;
	/**
	 * Exposed as isTourDownloadingDisabled and setTourDownloadingDisabled, and set from the fourth
	 * constructor argument.
	 */
	private boolean mDisableDownloading;

	
	/**
	 * The flags are stored as given, and nothing here keeps them consistent, so downloaded and
	 * downloading can both be true at once.
	 */
	public DownloadTourListItem(String a_Label , boolean a_TourDownloaded , boolean a_TourDownloading , boolean a_TourDownloadingDisabled)
	{
		this.mLabel = a_Label;
		this.mTourDownloaded = a_TourDownloaded;
		this.mTourDownloading = a_TourDownloading;
		this.mDisableDownloading = a_TourDownloadingDisabled;
	}
	
	public String getListItemLabel()
	{
		return mLabel;
	}
	
	public void setListItemLabel(String a_Label)
	{
		this.mLabel = a_Label;
	}

	public boolean isTourDownloaded()
	{
		return mTourDownloaded;
	}
	
	public void setTourDownloaded(boolean a_Value)
	{
		this.mTourDownloaded = a_Value;
	}
	
	public boolean isTourDownloading()
	{
		return mTourDownloading;
	}
	
	public void setTourDownloading(boolean a_Value)
	{
		this.mTourDownloading = a_Value;
	}
	
	public boolean isTourDownloadingDisabled()
	{
		return mDisableDownloading;
	}
	
	public void setTourDownloadingDisabled(boolean a_Value)
	{
		this.mDisableDownloading = a_Value;
	}
}
