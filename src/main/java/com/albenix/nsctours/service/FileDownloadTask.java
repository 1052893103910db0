package com.albenix.nsctours.service;

import android.os.AsyncTask;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Result is the saved file's absolute path on success, and null when the run is cancelled or
 * fails.
 */
public class FileDownloadTask extends AsyncTask<Void, Integer, String> {


	public static final String TAG = 	"FileDownloadTask-";
	/**
	 * 1048576 * 4 = 4,194,304 bytes (4 MiB), allocated once per download as the read buffer.
	 */
	public static final int BUFFER_SIZE = 1048576 * 4;
	/**
	 * In milliseconds, and used for both the connect and the read timeout.
	 */
	public static final int SOCKET_TIMEOUT = 10000;

	private final String mFileUrl;
	private String mFileDownloadPath;
	private final DownloadFileListner mDownloadCallback;
	private  File mFile;
	private DataTransferListener mDataTransferCallback;

	private long mFileSize;


	public FileDownloadTask(String a_fileUrl,String a_fileToDownload, DownloadFileListner a_DownloadListner,DataTransferListener a_DataTransferListner) {
		super();
		this.mFileUrl = a_fileUrl;
		this.mDownloadCallback = a_DownloadListner;
		this.mFile = new File(a_fileToDownload);
		this.mDataTransferCallback = a_DataTransferListner;

	}

	protected long getFileSize() {
		return mFileSize;
	}

	/**
	 * Same value as getFileSize. It is -1 when the server sends no content length.
	 */
	protected long getFileDownloadSize() throws IllegalStateException, IOException {
		return mFileSize;
	}

	/**
	 * Notify the listener that the download has started.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so Started always comes before any transfer
		// callback.
		this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Started, mFileUrl);
	}
	@Override
	protected String doInBackground(Void... a_Data) {

		int count;
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(this.mFileUrl);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(SOCKET_TIMEOUT);
			connection.setReadTimeout(SOCKET_TIMEOUT);
			// The length and the bytes are both read from this connection, with its timeouts.
			connection.connect();
			// this will be useful so that you can show a typical 0-100% progress bar
			this.mFileSize = connection.getContentLength();
			// Here starting progress bar 
			this.mDataTransferCallback.started();
			// download the file
			input = new BufferedInputStream(connection.getInputStream());
			// Output stream
			output = new FileOutputStream(this.mFile);
			byte data[] = new byte[BUFFER_SIZE]; 
			// Cancellation is checked after each read, so a chunk already read but not yet written
			// is dropped.
			while ((count = input.read(data)) != -1) {
				if(this.isCancelled()){
					// stop reading; streams are flushed and closed below
					break;
				}
				// progress callback
				this.mDataTransferCallback.transferred(count);
				// writing data to file
				output.write(data, 0, count);
			}
			// flushing output
			output.flush();
			// closing streams
			output.close();
			input.close();
			// A cancelled task gets onCancelled instead of onPostExecute, so Stopped with null is
			// reported here.
			if(this.isCancelled()){
				// task has been canceled.Return  progress callback
				this.mDataTransferCallback.aborted();
				// Callback for Service and Activity
				this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Stopped,null);
				// Already handled Send null for path
				return null;
			}
			// do it Successfull. Return  progress callback
			this.mDataTransferCallback.completed();
			return mFile.getAbsolutePath();
		} catch (MalformedURLException e) {
			// Return  progress callback
			this.mDataTransferCallback.failed();
			// Callback for Service and Activity
			this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Failed,e);
			// After each catch, control falls through to return null. onPostExecute then also
			// reports Stopped with a null path.
			if(AppConfig.DEBUG){
				FileLog.d(TAG,  "Exception while FTP Connection : Message :"+e.getLocalizedMessage());
			}
		} catch (IOException e) {
			// Return  progress callback
			this.mDataTransferCallback.failed();
			// Callback for Service and Activity
			this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Failed,e);
			if(AppConfig.DEBUG){
				FileLog.d(TAG,  "Exception while FTP Connection : Message :"+e.getLocalizedMessage());
			}
		}catch (Exception e) {
			// Return  progress callback
			this.mDataTransferCallback.failed();
			// Callback for Service and Activity
			this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Failed,e);
			if(AppConfig.DEBUG){
				FileLog.d(TAG,  "Exception while FTP Connection : Message :"+e.getLocalizedMessage());
			}
		}finally{

			// Closed input and output streams
			try {
				// On the normal path both streams are already closed; this covers exits by
				// exception.
				if(null != input){
					input.close();
				}
				if(null != output){
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Return null on failed
		return null;

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(String a_FilePath) {
		// a_FilePath is null after a failure.
		super.onPostExecute(a_FilePath);
		// Store file download path
		this.mFileDownloadPath = a_FilePath;
		// Fire Callback 
		this.mDownloadCallback.onDownloadProcessStatusChanged(DownloadFileListner.State.Stopped,mFileDownloadPath);
		if(AppConfig.DEBUG){
			FileLog.d(TAG,  "Success !!! File downloaded and saved at :"+this.mFileDownloadPath);
		}
	}


}
