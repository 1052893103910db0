/*
 * Installs zipped content from the app's assets. copyAssets copies each matching asset zip to the
 * external storage root, extracts it with unzip into the content storage path and deletes the
 * copy, skipping assets whose extracted folder already exists. copyMansionAssets and
 * unzipMansionAssets run that work, or an unzip of a zip already on disk, on an AsyncTask and
 * report through a GuiCallback on the UI thread. The content storage path is shared state: set it
 * before copying, or copyAssets fills in a default on first use. The remaining helpers check,
 * measure and recursively delete the resulting files and folders.
 */
package com.albenix.nsctours.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.tools.GuiCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetManagerUtil
{
	/**
	 * copyAssets needs this for the asset manager and package name. The no-argument constructor
	 * leaves it null, so copyAssets and copyMansionAssets need the Context constructor.
	 */
	private Context mContext;
	/**
	 * Destination folder for extracted content. It stays null until it is set or until copyAssets
	 * fills in the default, which then persists for later calls.
	 */
	private String mContentStoragePath;
	private static int BUFFER_SIZE = 1024;
	public static final String TAG = "AssetManagerUtil :-";

	public AssetManagerUtil(){};
	public AssetManagerUtil(Context a_Context)
	{
		mContext = a_Context;
	}

	public String getContentStoragePath()
	{
		return mContentStoragePath;
	}

	public void setContentStoragePath(String a_ContentStoragePath)
	{
		this.mContentStoragePath = a_ContentStoragePath;
	}

	/*
	 * PRE : NA 
	 * POST : copies the assets under a_Path whose names contain a_FileName and unzips them into the content storage path;
	 *        throws the last failure once every asset has been tried
	 */
	public void copyAssets(String a_Path , String a_FileName) throws IOException
	{
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"copyAssets from a_Path:"+a_Path+ " a_FileName :"+a_FileName);
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"copyAssets debugging "+String.valueOf(Environment.getDataDirectory())+mContext.getPackageName());
		AssetManager assetManager = mContext.getAssets();
		 
		String[] files = null;
		// The default is the external storage directory followed by /Android/Data/ and the package
		// name. Once set here, it is reused by later calls.
		if (mContentStoragePath == null)
		{
			mContentStoragePath = Environment.getExternalStorageDirectory().toString()+"/Android/"+"Data/"+mContext.getPackageName();
		}
					
		try {
		    files = assetManager.list(a_Path);
		} catch (IOException a_Exception)
		{
			if (AppConfig.DEBUG)	FileLog.e(AppConfig.TAG_APP, TAG+a_Exception.getMessage());
		}
		
		// Holds the most recent failure so that one bad asset does not stop the rest; only the
		// last failure is rethrown after the loop.
		IOException copyError = null;
		for(String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			try {
			  // Matching is a substring test, so an a_FileName of "tour" matches both "tour1.zip"
			  // and "mytour.zip".
			  if (filename.contains(a_FileName))
			  {
				  //do not copy contents if it already exist
				  if (!exists(mContentStoragePath,filename))
				  {	
					  if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG+"file not exist , start copy and unzip file");
					  in = assetManager.open(a_Path.length() == 0 ? filename : a_Path + "/" + filename);
					  // The zip is staged at the external storage root under its asset name before
					  // extraction, and the finally block deletes it from there.
					  out = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/"+filename);
				      copyFile(in, out);
				      // unzip reports failure as null rather than throwing, so the null is turned
				      // into an IOException here to record the asset as failed.
				      if (unzip(Environment.getExternalStorageDirectory().toString()+"/"+filename , mContentStoragePath) == null)
				      {
				    	  throw new IOException("Unzip failed for " + filename);
				      }
				      in.close();
				      out.flush();
				      out.close();
				  }
				  else
				  {
					  if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, TAG+"file already exist skip copy");
				  }
			   }
			}catch(Exception a_Exception)
			{
				if (AppConfig.DEBUG)	FileLog.e(AppConfig.TAG_APP, TAG+a_Exception.getMessage());
				copyError = new IOException(a_Exception);
			}finally
			{
				try {
					if (in != null) in.close();
					if (out != null) out.close();
				} catch (IOException a_Exception) {
					if (AppConfig.DEBUG)	FileLog.e(AppConfig.TAG_APP, TAG+a_Exception.getMessage());
				}
				// Only matching assets can have been staged, so only their copies are deleted.
				// Where nothing was staged, deleteFile finds no entry and returns false.
				if (filename.contains(a_FileName))
				{
					//delete the zip file copied to external storage
					deleteFile(Environment.getExternalStorageDirectory().toString(), filename);
				}
			}
		}
		if (copyError != null)
		{
			throw copyError;
		}
	}
	
	/**
	 * Deletes a_Path/a_Name, file or folder, by first renaming it to a_Path/<current time in
	 * milliseconds> and then recursively deleting that renamed entry. Returns false when the entry
	 * does not exist.
	 */
	public boolean deleteFile(String a_Path , String a_Name)
	{
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"delete called for a_Path:"+a_Path+ " a_FileName :"+a_Name);
		boolean aDeleted = false;
		File aDir = new File(a_Path+"/"+a_Name);
		if (aDir != null && aDir.exists())
		{
			//rename it first
			File aRenamedDir = new File(a_Path+"/"+System.currentTimeMillis());
			aDir.renameTo(aRenamedDir);
			aDeleted = deleteRecursive(aRenamedDir);
			if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"delete status for :"+aDir.getAbsolutePath()+" is -"+aDeleted);
		}
		return aDeleted;
	}
	
	/**
	 * Deletes a_Path itself, recursively if it is a folder, without the rename step. Returns false
	 * if the path does not exist or the top-level delete fails.
	 */
	public boolean deleteFile(String a_Path)
	{
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"delete called for a_Path:"+a_Path);
		boolean aDeleted = false;
		File aDir = new File(a_Path);
		if (aDir != null && aDir.exists())
		{
			aDeleted = deleteRecursive(aDir);
			if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"delete status for :"+aDir.getAbsolutePath()+" is -"+aDeleted);
		}
		return aDeleted;
	}
	/*
	 * PRE : NA 
	 * POST : returns if resource exists
	 */
	public boolean exists(String a_Path , String a_Name)
	{
		boolean isDirectory = false;
		String fileName;

		
		//check if this is a zip file or not
		if (a_Name.indexOf(".")!= -1)
		{
			// The name is cut at its first dot to get the folder the zip extracts to; for example,
			// "tour1.zip" gives "tour1" and "a.b.zip" gives "a".
			fileName = a_Name.substring(0,a_Name.indexOf("."));
		}
		else
		{
			fileName = a_Name;
		}
		
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"exists called for a_Path:"+a_Path+ " a_FileName :"+fileName);
		File aDir = new File(a_Path+"/"+fileName);
		// Returns true for a folder; otherwise it returns whether any file of that name exists, so
		// a plain file named "tour1" also counts.
		isDirectory = aDir.isDirectory();
		if (isDirectory == true)
		{
			return true;
		}
		return aDir.exists();
	}
	
	/**
	 * Strips the name at its first dot, as exists does, and returns File.length of a_Path/<name>,
	 * which is 0 when nothing exists there.
	 */
	public long getContentSize(String a_Path , String a_Name)
	{
		String fileName;
		//check if this is a zip file or not
		if (a_Name.indexOf(".")!= -1)
		{
			fileName = a_Name.substring(0,a_Name.indexOf("."));
		}
		else
		{
			fileName = a_Name;
		}
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"getContentSize called for a_Path:"+a_Path+ " a_FileName :"+fileName);
		File aDir = new File(a_Path+"/"+fileName);
		return aDir.length();
	}
	
	public long getContentSize(String a_Path)
	{
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"getContentSize called for a_Path:"+a_Path);
		File aDir = new File(a_Path);
		return aDir.length();
	}
	
    /**
     * Copies the stream in chunks of BUFFER_SIZE until read returns -1, writing only the bytes
     * actually read. Neither stream is flushed or closed here, so the caller owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while((read=in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }
     
	/*
	 * PRE : NA 
	 * POST : extract the zip file and returns a location of the extracted folder
	 */
    public static String unzip(String a_ZipFile, String a_DestinationLocation) throws IOException
    {
		if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, TAG+"unzip called for a_ZipFile:"+a_ZipFile+ " a_Location :"+a_DestinationLocation);
    	ZipEntry zipEntry;
    	String unzipFolderName = a_DestinationLocation;
    	byte[] buffer = new byte[BUFFER_SIZE];
		FileOutputStream fout = null;
		// The stream is opened before the try, so a missing or unreadable zip throws from here to
		// the caller instead of producing null.
		ZipInputStream zipInStream = new ZipInputStream(new FileInputStream(a_ZipFile));
		try {
			// Canonical paths resolve "..", so an entry such as "../x" resolves outside
			// destinationRoot and is skipped by the check below.
			String destinationRoot = new File(unzipFolderName).getCanonicalPath();
			while ((zipEntry = zipInStream.getNextEntry()) != null) {
				String path = unzipFolderName+"/"+zipEntry.getName();
				//skip entries that would be written outside the destination folder
				String canonicalPath = new File(path).getCanonicalPath();
				if (!canonicalPath.equals(destinationRoot) && !canonicalPath.startsWith(destinationRoot + File.separator)) {
					continue;
				}
				if (zipEntry.isDirectory()) {
					File unzipFile = new File(path);
					if (!unzipFile.isDirectory()) {
						unzipFile.mkdirs();
					}
				} else {
					// Parent folders are created first because a file entry can arrive without a
					// directory entry for its folder.
					new File(path).getParentFile().mkdirs();
					fout = new FileOutputStream(path, false);
					try {
						for (int c = zipInStream.read(buffer); c > 0; c = zipInStream.read(buffer)) {
							fout.write(buffer, 0, c);
						}
						zipInStream.closeEntry();
					} finally {
						fout.close();
					}
				}
			}
		}
		catch(Exception a_Exception)
		{
			if (AppConfig.DEBUG) FileLog.d(AppConfig.TAG_APP, "Exception while unzip operation "+a_Exception.getMessage());
			// Any failure during extraction, including a partly written entry, turns the result
			// into null. Files already written stay in place.
			unzipFolderName = null;
		}
		finally {
			zipInStream.close();
		}
		return unzipFolderName;
	}

    /**
     * Runs copyAssets off the UI thread. When done, it calls callback.onSuccess with an empty
     * string, or callback.onError with the IOException, on the UI thread.
     */
    public void copyMansionAssets(final GuiCallback<String> callback , final String a_Path , final String a_FileName)
    {
    	AsyncTask<Void, Void, IOException> aAsyncTask = new AsyncTask<Void, Void, IOException>(){
    		@Override
			protected void onPreExecute()
			{
	            super.onPreExecute();
	            
	        }
    		@Override
			protected IOException doInBackground(Void... a_Params)
			{
    			try
    			{
    				copyAssets(a_Path, a_FileName);
    			}
    			catch (IOException a_Exception)
    			{
    				// The exception is returned as the task result instead of being thrown,
    				// because doInBackground declares no checked exceptions.
    				return a_Exception;
    			}
    			
    			return null;
			}    
			
			@Override
			protected void onPostExecute(IOException a_Result)
			{
	            super.onPostExecute(a_Result);
	            // A failed copy or unzip goes to onError instead of onSuccess.
	            if (a_Result != null)
	            {
	            	callback.onError(a_Result);
	            	return;
	            }
	            callback.onSuccess("");
			}    		
    	};
    	
    	aAsyncTask.execute();
    }
    
    /**
     * Extracts the zip at a_Path into the folder a_DestinationFileName in the background,
     * reporting progress steps 0, 50, 75 and 100 out of 100. It then deletes the zip and calls
     * onSuccess with the destination path, or onError.
     */
    public void unzipMansionAssets(final GuiCallback<String> a_Callback , final String a_Path , final String a_DestinationFileName)
    {
    	AsyncTask<Void, Long, String> aAsyncTask = new AsyncTask<Void, Long, String>(){
    		
    		@Override
			protected void onProgressUpdate(Long... values)
			{
				super.onProgressUpdate(values);
				a_Callback.onProgress(values[0], values[1]);
				
			}
			
			@Override
			protected void onPreExecute()
			{
	            super.onPreExecute();
	            publishProgress(0L,100L);
	        }
    		@Override
			protected String doInBackground(Void... a_Params)
			{
    			String unzipFolderName = null;
    			try
				{
    				publishProgress(50L,100L);
    				long startUnzipTime = System.currentTimeMillis();
    				if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, "FileUnzip start at :"+startUnzipTime);
    				// unzip gives null when extraction failed, and onPostExecute reports that as an error.
    				unzipFolderName = unzip(a_Path, a_DestinationFileName);
    				long stopUnzipTime = System.currentTimeMillis();
    				if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, "FileUnzip end at :"+stopUnzipTime+" time taken :"+((stopUnzipTime-startUnzipTime)/1000)+" seconds");
				}
				catch (IOException e)
				{
					// An IOException, such as one for a missing zip, leaves unzipFolderName null,
					// so it is reported the same way as a failed extraction.
					e.printStackTrace();
				}
    			
    			return unzipFolderName;
			}
			
			@Override
			protected void onPostExecute(String a_Result)
			{
	            super.onPostExecute(a_Result);
	            	a_Callback.onProgress(75L,100L);
    				//delete the zip file here, once unzip is finished
					long startDeleteTime = System.currentTimeMillis();
					if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, "FileDelete start at :"+startDeleteTime);
					
					// The zip is deleted on both success and failure, before the result is
					// reported, and this runs on the UI thread.
					boolean aDeleted = deleteFile(a_Path);
					
					long stopDeleteTime = System.currentTimeMillis();
					if (AppConfig.DEBUG)	FileLog.d(AppConfig.TAG_APP, "FileDelete end at :"+stopDeleteTime+" time taken :"+((stopDeleteTime-startDeleteTime)/1000)+" seconds");
					if (AppConfig.DEBUG)	FileLog.d(TAG, "File delete status for :"+a_Path+" is -"+aDeleted);
					if (a_Result == null)
					{
						a_Callback.onError(new IOException("Unzip failed for " + a_Path));
						return;
					}
					// Progress reaches 100 only on success; a failure stops at 75 and goes to
					// onError.
					a_Callback.onProgress(100L,100L);
    				a_Callback.onSuccess(a_Result);
			}    		
    	};
    	
    	aAsyncTask.execute();
    }
    
    /**
     * Deletes children depth-first before the folder itself, because File.delete fails on a
     * non-empty folder. Only the result of the top-level delete is returned.
     */
    private boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        return fileOrDirectory.delete();
    }

}
