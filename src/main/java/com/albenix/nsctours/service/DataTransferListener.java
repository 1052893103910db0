package com.albenix.nsctours.service;

/**
 * Progress callbacks from a file transfer. DownloadService adds each transferred byte count to a
 * running total.
 */
public interface DataTransferListener {
	
	/**
	 * Call back function to be called whenever chunk of the file is downloaded
	 * @param bytes
	 */
	void transferred(int bytes);
	
	/**
	 * call back function to be called once started.
	 */
	void started();
	
	/**
	 * call back function to be call whenever it is failed due to some reason.
	 */
	void failed();
	
	/**
	 * call back function to be called once completed.
	 */
	void completed();
	
	/**
	 * call back function to be called whenever it is aborted forcefully.
	 */
	void aborted();
}
