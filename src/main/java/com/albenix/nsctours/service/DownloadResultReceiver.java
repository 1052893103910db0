package com.albenix.nsctours.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Result receiver given to DownloadService; hands each result it sends on to the Receiver set here,
 * on the thread of the Handler.
 */
public class DownloadResultReceiver extends ResultReceiver {

	/**
	 * The DownloadStatusListner callback under the name the download list implements.
	 */
	public interface Receiver extends DownloadStatusListner {
	}

	private Receiver mReceiver;

	/**
	 * @param a_Handler - Handler on whose thread results arrive
	 */
	public DownloadResultReceiver(Handler a_Handler) {
		super(a_Handler);
	}

	/**
	 * @param a_Receiver - Receiver of the results from now on
	 */
	public void setReceiver(Receiver a_Receiver) {
		mReceiver = a_Receiver;
	}

	@Override
	protected void onReceiveResult(int a_ResultCode, Bundle a_ResultData) {
		if (mReceiver != null) {
			mReceiver.onReceiveResult(a_ResultCode, a_ResultData);
		}
	}
}
