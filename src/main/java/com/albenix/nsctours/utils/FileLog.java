package com.albenix.nsctours.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug log. Every message goes to android.util.Log and, once open has been called, is also
 * appended as a line to the log file.
 */
public class FileLog
{
	private static File mFile;
	private static int mFileCount;
	private static int mMaxSize;
	private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	/**
	 * Starts appending messages to a log file. A file that reaches the size limit is renamed to
	 * a_Path.1 (older ones move up to a_Path.2 and so on), keeping a_FileCount files in all.
	 * @param a_Path - Path of the log file; missing folders are created
	 * @param a_FileCount - Number of files kept, the current one included
	 * @param a_MaxSize - Size in bytes at which a new file is started
	 */
	public static synchronized void open(String a_Path, int a_FileCount, int a_MaxSize)
	{
		mFile = new File(a_Path);
		mFile.getParentFile().mkdirs();
		mFileCount = a_FileCount;
		mMaxSize = a_MaxSize;
	}

	/**
	 * Logs a debug message.
	 * @param a_Tag - Tag of the message
	 * @param a_Message - The message
	 */
	public static void d(String a_Tag, String a_Message)
	{
		log(Log.DEBUG, a_Tag, a_Message, null);
	}

	/**
	 * Logs a debug message made from a format and its arguments, as String.format does.
	 * @param a_Tag - Tag of the message
	 * @param a_Format - Format of the message
	 * @param a_Args - Arguments of the format
	 */
	public static void d(String a_Tag, String a_Format, Object... a_Args)
	{
		log(Log.DEBUG, a_Tag, String.format(a_Format, a_Args), null);
	}

	/**
	 * Logs an information message.
	 * @param a_Tag - Tag of the message
	 * @param a_Message - The message
	 */
	public static void i(String a_Tag, String a_Message)
	{
		log(Log.INFO, a_Tag, a_Message, null);
	}

	/**
	 * Logs an error message.
	 * @param a_Tag - Tag of the message
	 * @param a_Message - The message
	 */
	public static void e(String a_Tag, String a_Message)
	{
		log(Log.ERROR, a_Tag, a_Message, null);
	}

	/**
	 * Logs an error message followed by the stack trace of its cause.
	 * @param a_Tag - Tag of the message
	 * @param a_Message - The message
	 * @param a_Error - The cause
	 */
	public static void e(String a_Tag, String a_Message, Throwable a_Error)
	{
		log(Log.ERROR, a_Tag, a_Message, a_Error);
	}

	private static synchronized void log(int a_Priority, String a_Tag, String a_Message, Throwable a_Error)
	{
		String message = a_Error == null ? a_Message : a_Message + '\n' + Log.getStackTraceString(a_Error);
		Log.println(a_Priority, a_Tag, message);
		if (mFile == null)
		{
			return;
		}
		// A full file moves up to .1 (and each older file one number up); with a single file kept
		// it is started again empty instead.
		boolean full = mFile.length() >= mMaxSize;
		for (int i = mFileCount - 1; full && i > 0; i--)
		{
			new File(i > 1 ? mFile + "." + (i - 1) : mFile.getPath()).renameTo(new File(mFile + "." + i));
		}
		try (PrintWriter out = new PrintWriter(new FileWriter(mFile, !full)))
		{
			out.println(mDateFormat.format(new Date()) + " " + "VDIWEA".charAt(a_Priority - Log.VERBOSE) + "/" + a_Tag + ": " + message);
		}
		catch (IOException e)
		{
			Log.e("FileLog", "Writing " + mFile + " failed", e);
		}
	}
}
