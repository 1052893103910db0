/*
 * Holds the app-wide state of the audio tour app: an in-memory map of tours, each keyed by its
 * name from a string resource array, plus helpers for sharing, exporting images, audio playback
 * and analytics. On creation it opens optional file logging, loads fonts, sets up instrumentation,
 * and then builds one entry per tour index. Each entry is read from that tour's SQLite content on
 * external storage when the content exists there. Otherwise it is a placeholder holding two
 * bundled drawables and an introduction file name. When embedded content is enabled, an asset copy
 * is queued on a Handler, and its success callback rebuilds every tour from the databases. Array
 * index, switch case constant and database name must all line up per tour.
 */
package com.albenix.nsctours.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.nsctours.R;
import com.albenix.nsctours.data.TMansion;
import com.albenix.nsctours.data.TMansionRoom;
import com.albenix.nsctours.data.TMansionSubstop;
import com.albenix.nsctours.database.MansionsDataProvider;
import com.albenix.nsctours.database.MansionsDataProviderTable;
import com.albenix.nsctours.instrumentation.GoogleAnalyticsConfiguration;
import com.albenix.nsctours.instrumentation.GoogleAnalyticsImplementation;
import com.albenix.nsctours.instrumentation.InstrumentationManager;
import com.albenix.nsctours.musicplayer.AudioManager;
import com.albenix.nsctours.tools.AbstractGuiCallback;
import com.albenix.nsctours.tools.GuiCallback;
import com.albenix.nsctours.utils.AssetManagerUtil;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.TypefaceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
/// Implements a class that will function like a common resource
/// provider class.
///
/// This class holds the commonly used data elements and functionalities.
/// </summary>
public class AudioTourApplication extends Application
{
	/**
	 * Log tag prefix shared by this class's debug output; public so other classes can log under
	 * it.
	 */
	public static final String TAG_APP = "AudioTourApplication : ";
	/**
	 * Tour name to tour object; entries are replaced, not merged, whenever a tour is rebuilt for
	 * the same name.
	 */
	private HashMap<String, TMansion> mansionList;
	/**
	 * Tour names in resource order; a name's index is the position used by the AppConfig tour
	 * constants in the switch statements.
	 */
	private String[] mansionNameList;
	private AssetManagerUtil utils;
	/**
	 * Root folder for extracted tour content; set in initMansionData and used for both reading
	 * content and writing share images.
	 */
	private String mContentStoragePath;
	/**
	 * Created lazily by getAudioManager and dropped by releaseAudioManager.
	 */
	private AudioManager mAudioManager;
	private InstrumentationManager mInstrumentationManager;
	/**
	 * Application context captured in onCreate; initInstrumentation reads it, so it must be set
	 * before that call.
	 */
	private Context mContext;
	
	@Override
	public void onCreate()
	{
		// The AppConfig flags and log file name are read from here on, starting with the
		// FILE_DEBUG check below.
		super.onCreate();
		new AppConfig(this);
		mContext = getApplicationContext();
		
		//Enable logging for debugging
		if (AppConfig.FILE_DEBUG)
		{
			// The log file goes under external storage in Android/Data, named by
			// AppConfig.LOG_FILE_NAME.
			FileLog.open(Environment.getExternalStorageDirectory().toString()+ "/Android/Data/"+AppConfig.LOG_FILE_NAME, 2, 5000000);
		}
		// Fonts must be registered before setTypeFace is used, because that method goes through
		// TypefaceManager.getInstance().
		TypefaceManager.initialize(this, R.xml.fonts);
		initInstrumentation();
		// Must run before the loop below: it creates mansionNameList, the empty mansionList, utils
		// and the storage path that the loop reads.
		initMansionData();
		
		// One pass per name; index i is handed on as the tour position, so the resource array
		// order must match the AppConfig constants.
		for (int mansionIndex = 0; mansionIndex < mansionNameList.length; mansionIndex++) 
		{
			populateLocalMansionData(getContentStoragePath(), mansionNameList[mansionIndex] , mansionIndex);	
		}
	}
	
	
	/**
	 * Utility method for setting font to the text which exist on screen
	 * @param a_View - View associated with typeface
	 * @param a_Typeface -  typeface file name
	 * @param a_TextStyle - Typeface style
	 */
	public static void setTypeFace(TextView a_View, String a_Typeface,int a_TextStyle) {
		// Static, so it can be called without an application instance; it only forwards to the
		// TypefaceManager singleton.
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "setTypeFace with font :"+a_Typeface+" text style :"+a_TextStyle);
		TypefaceManager.getInstance().setTypeface(a_View, a_Typeface, a_TextStyle);
	}
	
	
	/**
	 * Method to retrieve selected mansion from the available mansion list.
	 * @param a_Position - Index of the mansion array
	 * @return TMansion object
	 */
	public TMansion getMansion(int a_Position)
	{
		// An index outside the name array throws ArrayIndexOutOfBoundsException; an index whose
		// name was never put in the map returns null.
		String mansionName = mansionNameList[a_Position];
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "getMansion for Mansion :"+mansionName);
		return mansionList.get(mansionName);
	}
	
	/**
	 * Method to retrieve the available mansion list.
	 * @return HashMap of mansion name to mansion
	 */
	public HashMap<String, TMansion> getMansionList()
	{
		// Returns the live map itself, so callers see later rebuilds and any change they make to
		// it.
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "getMansionList");
		return mansionList;
	}
	
	
	/**
	 * Method to populate the mansion data into the mansion list.
	 */
	public void initMansionData()
	{
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "initMansionData :");
		// Resetting mansionList here means a second call empties every tour until they are
		// populated again.
		mansionNameList = getResources().getStringArray(R.array.mansions_name_list);
		mansionList = new HashMap<String, TMansion>();
		utils = new AssetManagerUtil(getApplicationContext());
		// For example, external storage "/storage/x" and package "p" give
		// "/storage/x/Android/Data/p".
		mContentStoragePath = Environment.getExternalStorageDirectory().toString() + "/Android/Data/"+getPackageName();
		utils.setContentStoragePath(mContentStoragePath);
		// The copy is posted, not run inline, so onCreate's populate loop finishes first and the
		// copy's success then overwrites those entries.
		if (AppConfig.APP_CONTENT_EMBEDDED)
		{
			mHandler.post(mStartAssetCopy);
		}
	}
	
	
	/**
	 * Method to read local data and fill the details into mansion list.
	 */
	public void populateLocalMansionData(String a_Path, String a_MansionName, int a_MansionPosition)
	{
		// For a tour whose folder exists under the storage path, it builds the full entry with
		// rooms; for any other tour it stores a placeholder with no room list.
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "populateLocalMansionData for :"+a_MansionName);
		if (isMansionContentAvailable(a_MansionPosition))
		{
			// The name and path come from the array and getContentStoragePath, so this branch
			// reads the same content location that isMansionContentAvailable checked.
			populateMansionData(getContentStoragePath(), mansionNameList[a_MansionPosition], a_MansionPosition, true);
		}
		else
		{
			//Mansion Content not available
			switch (a_MansionPosition) 
			{
				// Each placeholder pairs an exterior and an interior drawable with that tour's
				// introduction file name; a position that matches no case adds nothing to the map.
				case AppConfig.MANSION_RECEPTION:
					TMansion receptionMansion = new TMansion();
				
					receptionMansion.setImageIds (new int[]{R.drawable.tour_one_exterior,R.drawable.tour_one_interior});
					receptionMansion.setIntroduction("IntroductionOne.txt");
					// Only this case and the next one put "The " before the name; for example
					// "Reception" becomes "The Reception". The map key stays the plain name.
					receptionMansion.setName ("The "+a_MansionName);
					mansionList.put(a_MansionName, receptionMansion);
					break;
	
				case AppConfig.MANSION_SCIENCE_FOR_CHILDREN:
					TMansion scienceMansion = new TMansion();
					
					scienceMansion.setImageIds (new int[]{R.drawable.tour_two_exterior,R.drawable.tour_two_interior});
					scienceMansion.setIntroduction("IntroductionTwo.txt");
					scienceMansion.setName ("The "+a_MansionName);
					mansionList.put(a_MansionName, scienceMansion);
					break;
					
				// From here on the display name is stored unchanged.
				case AppConfig.MANSION_SOUND_AND_HEARING:
					TMansion soundMansion = new TMansion();
					
					soundMansion.setImageIds (new int[]{R.drawable.tour_three_exterior,R.drawable.tour_three_interior});
					soundMansion.setIntroduction("IntroductionThree.txt");
					soundMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, soundMansion);
					break;
	
				case AppConfig.MANSION_LIGHT_AND_SIGHT:
					TMansion lightMansion = new TMansion();
					
					lightMansion.setImageIds (new int[]{R.drawable.tour_four_exterior,R.drawable.tour_four_interior});
					lightMansion.setIntroduction("IntroductionFour.txt");
					lightMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, lightMansion);
					break;
					
				case AppConfig.MANSION_EVOLUTION:
					TMansion evolutionMansion = new TMansion();
					
					evolutionMansion.setImageIds (new int[]{R.drawable.tour_five_exterior,R.drawable.tour_five_interior});
					evolutionMansion.setIntroduction("IntroductionFive.txt");
					evolutionMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, evolutionMansion);
					break;
					
				case AppConfig.MANSION_HUMAN_AND_MACHINE:
					TMansion humanMansion = new TMansion();
					
					humanMansion.setImageIds (new int[]{R.drawable.tour_six_exterior,R.drawable.tour_six_interior});
					humanMansion.setIntroduction("IntroductionSix.txt");
					humanMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, humanMansion);
					break;
					
				case AppConfig.MANSION_OUR_TECHNOLOGY_HERITAGE:
					TMansion heritageMansion = new TMansion();
					
					heritageMansion.setImageIds (new int[]{R.drawable.tour_seven_exterior,R.drawable.tour_seven_interior});
					heritageMansion.setIntroduction("IntroductionSeven.txt");
					heritageMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, heritageMansion);
					break;
	
				case AppConfig.MANSION_PREHISTORIC_LIFE:
					TMansion prehistoricMansion = new TMansion();
					
					prehistoricMansion.setImageIds (new int[]{R.drawable.tour_eight_exterior,R.drawable.tour_eight_interior});
					prehistoricMansion.setIntroduction("IntroductionEight.txt");
					prehistoricMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, prehistoricMansion);
					break;
					
				case AppConfig.MANSION_HALL_OF_NUCLEAR_POWER:
					TMansion nuclearMansion = new TMansion();
					
					nuclearMansion.setImageIds (new int[]{R.drawable.tour_nine_exterior,R.drawable.tour_nine_interior});
					nuclearMansion.setIntroduction("IntroductionNine.txt");
					nuclearMansion.setName (a_MansionName);
					mansionList.put(a_MansionName,nuclearMansion);
					break;
					
				case AppConfig.MANSION_HALL_OF_AEROSPACE:
					TMansion aerospaceMansion = new TMansion();
					
					aerospaceMansion.setImageIds (new int[]{R.drawable.tour_ten_exterior,R.drawable.tour_ten_interior});
					aerospaceMansion.setIntroduction("IntroductionTen.txt");
					aerospaceMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, aerospaceMansion);
					break;
					
				case AppConfig.MANSION_CLIMATE_CHANGE:
					TMansion climateMansion = new TMansion();
					
					climateMansion.setImageIds (new int[]{R.drawable.tour_eleven_exterior,R.drawable.tour_eleven_interior});
					climateMansion.setIntroduction("IntroductionEleven.txt");
					climateMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, climateMansion);
					break;
					
				case AppConfig.MANSION_MIRROR:
					TMansion mirrorMansion = new TMansion();
					
					mirrorMansion.setImageIds (new int[]{R.drawable.tour_twelve_exterior,R.drawable.tour_twelve_interior});	
					mirrorMansion.setIntroduction("IntroductionTwelve.txt");
					mirrorMansion.setName (a_MansionName);
					mansionList.put(a_MansionName, mirrorMansion);
					break;
			}
		}
	}
	
	/**
	 * Method to read local data and fill the details into mansion list.
	 */
	public void updateMansionData()
	{
		//Update mansion data
		for (int mansionIndex = 0; mansionIndex < mansionNameList.length; mansionIndex++) 
		{
			// Each index is rebuilt from its database whether or not a placeholder exists, and the
			// new entry replaces the old one under the same name.
			populateMansionData(getContentStoragePath(), mansionNameList[mansionIndex] , mansionIndex , true);
		}
	}
	
	
	/**
	 * Method to populate data into mansion list.
	 * @param boolean a_FromDb
	 */
	public void populateMansionData(String a_Path, String a_MansionName ,int a_MansionPosition,boolean a_FromDb)
	{
		// Every case follows the same steps: it builds the tour folder path, creates the tour with
		// its drawables and introduction, reads every room row, and stores the tour under
		// a_MansionName.
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "populateMansionData for :"+a_MansionName+" from database file");
		String mansionAssetPath = null;
		ArrayList<TMansionRoom> mansionRoomList = null;
		TMansion mansion = null;
		// Content folder names, indexed by the same tour position as the name array; position p
		// reads entry p.
		String[] mansionAssetPathList = getResources().getStringArray(R.array.mansions_content_list);
		Cursor roomCursor =  null;
		MansionsDataProvider dataProvider = null;
		switch (a_MansionPosition) 
		{
			case AppConfig.MANSION_RECEPTION:
				// For example a_Path "/root" with entry "TourA" gives "/root/TourA", and room
				// paths are built on top of that.
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_one_exterior,R.drawable.tour_one_interior});
				mansion.setIntroduction("IntroductionOne.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				// Each tour opens its own database file inside its folder, selected by its
				// DATABASE_NAME_TOUR constant.
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_ONE);
				// All columns of every room row, in the table's default sort order; that order
				// becomes the room order in the tour.
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				// A null cursor leaves the room list empty, but the tour is still stored.
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				// The list is attached before the put, so readers of the map never see this tour
				// without rooms.
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					// The provider stays open until here because populateRoomData runs its substop
					// queries through it while the room loop is running.
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}	
				break;

			// The same steps with the tour-two drawables, introduction and database.
			case AppConfig.MANSION_SCIENCE_FOR_CHILDREN:
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_two_exterior,R.drawable.tour_two_interior});
				mansion.setIntroduction("IntroductionTwo.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_TWO);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-three resources and database.
			case AppConfig.MANSION_SOUND_AND_HEARING:
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_three_exterior,R.drawable.tour_three_interior});
				mansion.setIntroduction("IntroductionThree.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_THREE);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;

			// The same steps with the tour-four resources and database.
			case AppConfig.MANSION_LIGHT_AND_SIGHT:
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_four_exterior,R.drawable.tour_four_interior});
				mansion.setIntroduction("IntroductionFour.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_FOUR);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-five resources and database.
			case AppConfig.MANSION_EVOLUTION:
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_five_exterior,R.drawable.tour_five_interior});
				mansion.setIntroduction("IntroductionFive.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_FIVE);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}			
				break;
				
			// The same steps with the tour-six resources and database.
			case AppConfig.MANSION_HUMAN_AND_MACHINE:
				mansionAssetPath =  a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_six_exterior,R.drawable.tour_six_interior});
				mansion.setIntroduction("IntroductionSix.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath,AppConfig.DATABASE_NAME_TOUR_SIX);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-seven resources and database.
			case AppConfig.MANSION_OUR_TECHNOLOGY_HERITAGE:
				mansionAssetPath =  a_Path + "/" + mansionAssetPathList[a_MansionPosition] ;
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_seven_exterior,R.drawable.tour_seven_interior});
				mansion.setIntroduction("IntroductionSeven.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_SEVEN);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				// The room list is set and the tour is stored in one line; the effect is the same
				// as in the other cases.
				mansion.setRoomList(mansionRoomList);mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;

			// The same steps with the tour-eight resources and database.
			case AppConfig.MANSION_PREHISTORIC_LIFE:
				mansionAssetPath = a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_eight_exterior,R.drawable.tour_eight_interior});
				mansion.setIntroduction("IntroductionEight.txt");
				mansion.setName (a_MansionName);
				mansionRoomList = new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_EIGHT);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-nine resources and database.
			case AppConfig.MANSION_HALL_OF_NUCLEAR_POWER:
				mansionAssetPath =  a_Path + "/" +mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_nine_exterior,R.drawable.tour_nine_interior});
				mansion.setIntroduction("IntroductionNine.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_NINE);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-ten resources and database.
			case AppConfig.MANSION_HALL_OF_AEROSPACE:
				mansionAssetPath =  a_Path + "/" + mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_ten_exterior,R.drawable.tour_ten_interior});
				mansion.setIntroduction("IntroductionTen.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_TEN);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-eleven resources and database.
			case AppConfig.MANSION_CLIMATE_CHANGE:
				mansionAssetPath = a_Path + "/" + mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_eleven_exterior,R.drawable.tour_eleven_interior});
				mansion.setIntroduction("IntroductionEleven.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_ELEVEN);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
				
			// The same steps with the tour-twelve resources and database.
			case AppConfig.MANSION_MIRROR:
				mansionAssetPath =  a_Path + "/" + mansionAssetPathList[a_MansionPosition];
				mansion = new TMansion();
				mansion.setImageIds (new int[]{R.drawable.tour_twelve_exterior,R.drawable.tour_twelve_interior});	
				mansion.setIntroduction("IntroductionTwelve.txt");
				mansion.setName (a_MansionName);
				mansionRoomList =  new ArrayList<TMansionRoom>();
				dataProvider = new MansionsDataProvider(getApplicationContext(),mansionAssetPath, AppConfig.DATABASE_NAME_TOUR_TWELVE);
				roomCursor = dataProvider.query(MansionsDataProviderTable.MansionRoomData.CONTENT_URI, null, null, null, MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER);
				while (roomCursor!=null && roomCursor.moveToNext()) {
					mansionRoomList.add(populateRoomData(roomCursor, mansionAssetPath,dataProvider));
				}
				mansion.setRoomList(mansionRoomList);
				mansionList.put(a_MansionName, mansion);
				if (dataProvider!=null) {
					dataProvider.closeDatabase();
				}
				if (roomCursor!=null) {
					roomCursor.close();
				}		
				break;
		}
	}


	/**
	 * Method to get content storage path of the application
	 * @return String Absolute path
	 */
	public String getContentStoragePath() {
		// Null until initMansionData has run.
		return mContentStoragePath;
	}


	/**
	 * Method to set content storage path of the application which would be sd card root path
	 * @param a_ContentStoragePath - file storage path in sdcard
	 */
	public void setContentStoragePath(String a_ContentStoragePath) {
		// Changing this after startup affects later reads and share-image writes, but not utils,
		// which was given the path in initMansionData.
		this.mContentStoragePath = a_ContentStoragePath;
	}
	
	//***********************************************************************************************
	//**											Private Methods										*
	//***********************************************************************************************
	
	private final Handler mHandler = new Handler();
	
	/**
	 * Wraps startAssetCopy so it can be queued on mHandler instead of run during initMansionData.
	 */
	private final Runnable mStartAssetCopy = new Runnable() {
		@Override
		public void run() {
			if (AppConfig.LOCAL_DEBUG) FileLog.d(TAG_APP, "mStartAssetCopy.run()");
            startAssetCopy();
		}
	};
	
	/**
	 * Method to start mansion content copy from asset into then sdcard.
	 */
	public void startAssetCopy() {
    	if (AppConfig.DEBUG)FileLog.d(TAG_APP, "startAssetCopy ");
    	// On success the callback rebuilds all tours from the copied content.
    	utils.copyMansionAssets(initCallback(), "", ".zip");
    }
	
	private GuiCallback<String> initCallback() {
		if (AppConfig.DEBUG)FileLog.d(TAG_APP, "initCallback()");
        // Tag used for the callback's own log lines.
        final String LOG_TAG = "SmartMansionApplication.callback";

        return new AbstractGuiCallback<String>() {
            @Override
			public void onSuccess(String response) {
                if (AppConfig.DEBUG)FileLog.d(LOG_TAG, "onSuccess()");
                // Runs updateMansionData, which replaces every map entry, including placeholders
                // made in onCreate, with database-backed tours.
                updateMansionData();
            }

            @Override
			public void onProgress(Object currentState, Object finalState) {
            	// Progress is only logged; no state changes.
            	if (AppConfig.DEBUG)FileLog.d(LOG_TAG, "onProgress()");
                
            }

            @Override
			public boolean onError(Exception e) {
                if (AppConfig.DEBUG)FileLog.d(LOG_TAG, "onError()");
                // Only logs the error. The tours already in the map stay as they are.
                return false;
            }
        };
    }
	
	//***********************************************************************************************
	//**									Private Methods											*
	//***********************************************************************************************

	private TMansionSubstop populateSubstopData(Cursor a_SubstopCursor, String a_RoomAssetPath, String a_RoomNumber,MansionsDataProvider a_DataProvider) {
		// Substop files sit in a SubStops folder under the room number. For example roomAssetPath
		// "/root/TourA/Ground/" and room "3" give "/root/TourA/Ground/3/SubStops/".
		TMansionSubstop substop= new TMansionSubstop();
		String substopAssetPath = a_RoomAssetPath + a_RoomNumber +PATH_SEPERATOR+SUBSTOPS_TEXT +PATH_SEPERATOR;
		// The audio file name from the row is appended, for example "a.mp3" gives
		// ".../3/SubStops/a.mp3".
		String substopAudioPath = substopAssetPath+a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_AUDIO_PATH_COLUMN_INDEX);
		substop.setAudioPath(substopAudioPath);
		String imagePath = substopAssetPath+a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_IMAGE_PATH_COLUMN_INDEX);
		// If the image entry is a folder, the path of a file inside it is used instead; see
		// getImageUrlFromDirectory.
		if(imagePath!=null) imagePath=getImageUrlFromDirectory(imagePath);			
		substop.setImagePath(imagePath);			
		substop.setSubstopName(a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_DISPLAY_NAME_COLUMN_INDEX));
		substop.setRoomStop(a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_ROOM_STOP_NUMBER_COLUMN_INDEX));
		substop.setTranscript(a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_TRANSCRIPT_COLUMN_INDEX));
		// The substop number comes from the row's ID column.
		substop.setSubstopNumber(a_SubstopCursor.getString(MansionsDataProviderTable.MansionSubstopData.SUBSTOP_ID_COLUMN_INDEX));	
		return substop;
	}



	/**
	 * Builds one room from the cursor's current row; the caller moves the cursor, and this method
	 * only reads columns.
	 */
	private TMansionRoom populateRoomData(Cursor roomCursor,
			String a_MansionAssetPath,			 
			MansionsDataProvider a_DataProvider) 
	{

		TMansionRoom room= new TMansionRoom();
		String roomAssetPath = null;
		ArrayList<TMansionSubstop> roomSubstops = null;

		// The room number is kept in a local because substop paths are built under it.
		String roomNo=roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_ID_COLUMN_INDEX);
		room.setRoomNumber(roomNo);		
		String floorName = roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_FLOOR_NAME_COLUMN_INDEX);
		room.setFloorName(floorName);
		String floorNumber = roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_FLOOR_NUMBER_COLUMN_INDEX);  //floor number added to TMansionRoom
		room.setFloorNumber(floorNumber);
		// For example tour path "/root/TourA" and floor "Ground" give "/root/TourA/Ground/";
		// audio, image, map and substop paths all start from here.
		roomAssetPath= a_MansionAssetPath+PATH_SEPERATOR+floorName+PATH_SEPERATOR;
		String audioPath = roomAssetPath + roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_AUDIO_PATH_COLUMN_INDEX);
		room.setAudioPath(audioPath);
		String imagePath = roomAssetPath + roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_IMAGE_PATH_COLUMN_INDEX);
		if(imagePath!=null) imagePath=getImageUrlFromDirectory(imagePath);			
		room.setImagePath(imagePath);

		// The floor map goes through the same folder-to-first-file step as the room image.
		String mapPath = roomAssetPath + roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_MAP_PATH_COLUMN_INDEX);
		if(mapPath!=null) mapPath=getImageUrlFromDirectory(mapPath);			
		room.setMapPath(mapPath);
		
		String transcript = roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_TRANSCRIPT_COLUMN_INDEX);
		room.setTranscript(transcript);		
		String roomTitle = roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_DISPLAY_NAME_COLUMN_INDEX);
		room.setRoomTitle(roomTitle);		
		// Comma-separated substop numbers, for example "4,5". When the column is null, the room's
		// substops stay null rather than an empty list.
		String roomSubstop = roomCursor.getString(MansionsDataProviderTable.MansionRoomData.ROOM_SUBSTOPS_COLUMN_INDEX);
		if (roomSubstop!=null) {
			roomSubstops=new ArrayList<TMansionSubstop>();
			String [] substops = roomSubstop.split(SUBSTOP_SEPERATOR);
			for (int substopIndex = 0; substopIndex < substops.length; substopIndex++) {	
				Cursor substopCursor;
				// One query per listed number against the stopnumber column, so substops keep the
				// order of the list. A number with no matching row adds nothing, and one with
				// several rows adds each.
				substopCursor = a_DataProvider.query(MansionsDataProviderTable.MansionSubstopData.CONTENT_URI, null, "stopnumber=?", new String []{substops[substopIndex]}, null);
				if (substopCursor!=null) {
					while (substopCursor.moveToNext() && substopCursor!=null) {									
						roomSubstops.add(populateSubstopData(substopCursor,roomAssetPath,roomNo,a_DataProvider));
					}			
					// Each substop cursor is closed inside the loop, so only one is open at a time
					// while the room cursor stays open.
					substopCursor.close();
				}
			}		
		}		
		room.setSubstops(roomSubstops);				
		return room;
	}



	/**
	 * A path that is a folder with at least one entry gets its first File.list() entry appended,
	 * for example "/x/img" holding "a.png" becomes "/x/img/a.png". A plain file, an empty folder
	 * or a missing path is returned unchanged. File.list gives no fixed order.
	 */
	private String getImageUrlFromDirectory(String a_DirectoryName) {
		File file = new File(a_DirectoryName);
		if (file.isDirectory()) {
			String imageFileList[]=null;
			if ((imageFileList=file.list())!=null && imageFileList.length>0) {
				a_DirectoryName = a_DirectoryName + "/" + imageFileList[0];
			}
		}			
		return a_DirectoryName;
	}



	/**
	 * Joins path segments in the content paths built above.
	 */
	public static final String PATH_SEPERATOR = "/";
	/**
	 * Folder name under each room that holds its substop files.
	 */
	public static final String SUBSTOPS_TEXT = "SubStops";
	/**
	 * Separator for the substop number list in the room row.
	 */
	public static final String SUBSTOP_SEPERATOR = ",";
	
	/**
	 * Returns false whenever utils is null. Otherwise the answer comes from utils.exists on the
	 * storage path and this tour's name.
	 */
	private boolean isMansionContentAvailable(int a_MansionPosition) {
		boolean isAvailableFlag = false;
		
		//Check whether the mansion content exists in the local storage
		if (mansionNameList.length >= a_MansionPosition && utils!=null) {
			isAvailableFlag =  utils.exists(getContentStoragePath(), mansionNameList[a_MansionPosition]);
		}		
		
		return isAvailableFlag;
	}
	//***********************************************************************************************
			//**							Public Methods (We might need to move to another classes)					*
			//***********************************************************************************************


	//Method To send a Mail.
	/**
	 * Method to create send mail 
	 * @param a_Address - Receipent email address
	 * @param a_Text - Main message text
	 * @param a_Subject - Email message subject
	 */
	public Intent sendEmail(String a_Address, String a_Text, String a_Subject)
	{
		// Encode the Subject and Body associated with the mail
		Intent intent = null;
		try 
		{
			// Both parts are form-encoded, so spaces become "+".
			String subject = URLEncoder.encode(a_Subject, "UTF-8");
			String message = URLEncoder.encode(a_Text, "UTF-8");
			// This encoded mailto text is only written to the debug log; the intent built below
			// carries the subject and body as extras.
			String uriText = "mailto:" + a_Address + "?subject=" + subject + "&body=" + message;
			
			if (AppConfig.DEBUG) FileLog.d(TAG_APP, "Text passing to email intent :"+uriText);
			intent = new Intent(Intent.ACTION_SENDTO);
			
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,a_Subject);
			intent.putExtra(Intent.EXTRA_TEXT,a_Text);
			//Fill the receipent address
			intent.setData(Uri.parse("mailto:" + a_Address));
			// A new task flag lets the caller start the intent from a non-Activity context such as
			// this Application.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		catch (UnsupportedEncodingException a_Exception) 
		{
			if (AppConfig.DEBUG) FileLog.d(TAG_APP,"Exception while Uri creation :"+a_Exception);
			// On failure the caller gets null, so callers must check before starting the intent.
			intent = null;
		}
		// The intent is only built here; starting it is up to the caller.
		return intent;
	}
	//Method to share text message.
	/**
	 * Method to share text message.
	 * @param a_Text - Main message text which has to be shared
	 * @param a_Title - Email message subject
	 */
	public void shareTextFromApplication(String a_Text, String a_Title)
	{
		//Retrieve intent list for text sharing
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		
		// Unlike the other share helpers, this one starts the activity itself, so the flags are
		// needed here.
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("text/plain");
		// Asks for the shared activity to open in its own document task.
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		//Put the subject and text details   
		share.putExtra(Intent.EXTRA_SUBJECT, a_Title);
		// The title is used both as the subject extra and as the chooser heading.
		share.putExtra(Intent.EXTRA_TEXT, a_Text);
		try
		{
			//Start user chooser activity
			startActivity(Intent.createChooser(share, a_Title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			if(AppConfig.DEBUG)FileLog.i(TAG_APP, "Finished sharing text...");
		}
		catch(ActivityNotFoundException a_ActivityNotFoundException)
		{
			// Shown when no app can take the chooser intent; nothing else is reported.
			Toast.makeText(this, "There is no client installed to share ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Share the file based upon the file abq path and file name
	 * @param a_FileName - File name along with absolute file path
	 * @param a_ShareTittle
	 * @param a_ShareMessage
	 * 
	 */

	 public Intent shareFile(String a_FileName, String a_ShareTittle, String a_ShareMessage)
	 {
		 // Stays null when the file does not exist, so callers must check the result.
		 Intent share=null;
		 File shareFile = new File(a_FileName);
		 if(shareFile.exists())
		 {
			 share = new Intent(android.content.Intent.ACTION_SEND);
			 share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 share.setType("image/*");
			 
			 Uri uri = Uri.fromFile(shareFile);
			 share.putExtra(Intent.EXTRA_STREAM,uri);
			 // The same message fills the text, title and subject extras.
			 share.putExtra(Intent.EXTRA_TEXT,a_ShareMessage);
			 share.putExtra(Intent.EXTRA_TITLE,a_ShareMessage);
			 share.putExtra(Intent.EXTRA_SUBJECT,a_ShareMessage);
		 }
		 return share;
	 }
	
	 
	/**
	 * Share the file based upon the file abq path and file name
	 * @param a_FileResIdList - Resource Id list of the images in drawable.
	 * @param a_ShareTittle
	 * @param a_ShareMessage
	 * 
	 */
	public Intent shareFiles(int[] a_FileResIdList, String a_ShareTittle, String a_ShareMessage)
	{
		// Several images in one intent, each turned from a drawable into a PNG file first.
		Intent share = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("image/*");
		ArrayList<Uri> imageUris =  new ArrayList<Uri>();
		for (int iconIndex = 0; iconIndex < a_FileResIdList.length; iconIndex++) 
		{
			// An entry is null if getLocalBitmapUri failed to write that image.
			imageUris.add(getLocalBitmapUri(a_FileResIdList[iconIndex]));
		}
		share.putExtra(Intent.EXTRA_TEXT, a_ShareMessage);
		share.putExtra(Intent.EXTRA_TITLE, a_ShareMessage);
		share.putExtra(Intent.EXTRA_SUBJECT, a_ShareMessage);
		// The Uris are added as one parcelable list under EXTRA_STREAM.
		share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		
		return share;
	}
	
	 
	/**
	 * Share the file based upon the file abq path and file name
	 * @param a_FileResId - Resource Id list of the images in drawable.
	 * @param a_ShareTittle
	 * @param a_ShareMessage
	 * 
	 */
	public Intent shareFile( int a_FileResId, String a_ShareTittle, String a_ShareMessage)
	{
		// Single-image version of shareFiles for one drawable id.
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("image/*");
		try
		{
			// The resource is turned into a PNG file on storage, and that file's Uri is shared.
			Uri imageUri = getLocalBitmapUri(a_FileResId);
			share.putExtra(Intent.EXTRA_STREAM,imageUri);
			share.putExtra(Intent.EXTRA_TITLE, a_ShareMessage);
			share.putExtra(Intent.EXTRA_SUBJECT, a_ShareMessage);
			share.putExtra(Intent.EXTRA_TEXT, a_ShareMessage);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Any failure while building the intent gives null instead of a partly filled intent.
			share = null;
		}
		return share;
	}
	 
	 
	/**
	 * Decodes a drawable and writes it to a PNG file under the content storage path, then returns
	 * a file Uri for it.
	 */
	public Uri getLocalBitmapUri(int a_ResId)	
	{		
		Bitmap target = BitmapFactory.decodeResource(getResources(), a_ResId);
		Uri bmpUri = null;
		
		// The name depends only on the id, for example id 42 gives "share_image_42.png", so
		// sharing the same image again overwrites one file.
		String targetImagePath = getContentStoragePath() + PATH_SEPERATOR + "share_image_"+String.valueOf(a_ResId)+".png";
		try 
		{
			File file = new File(targetImagePath);
			// Creates the storage folder when it is missing; a folder that already exists is fine.
			file.getParentFile().mkdirs();
			FileOutputStream out =  new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			target.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} 
		catch (IOException e) 
		{
			// On an IOException the method returns null.
			e.printStackTrace();		
		}
		return bmpUri;
	}

	
	//** Music Player Related Methods *//
	
	public AudioManager getAudioManager()
	{
		// Created on first use and then shared by all callers until released.
		if(mAudioManager ==null)
		{
			mAudioManager = new AudioManager();
		}
		return mAudioManager;
	}

	/**
	 * Swaps the reference only; onDestroy is not called on the manager being replaced.
	 */
	public void setAudioManager(AudioManager mAudioManager) 
	{
		this.mAudioManager = mAudioManager;
	}
	
	/**
	 * After a release, the next getAudioManager call builds a new instance.
	 */
	public void releaseAudioManager()
	{
		if(mAudioManager!=null)
		{
			// onDestroy runs before the reference is dropped, so the manager can clean up first.
			mAudioManager.onDestroy();
			mAudioManager = null;
		}
	}
	
	
	// **Instrumentation Related Methods **//
	
	public InstrumentationManager getInstrumentation() 
	{
		// Null until onCreate has run initInstrumentation.
		return mInstrumentationManager;
	}
	
	
	/*
	 * Instrumentation's initialisation
	 */
	private void initInstrumentation() 
	{
		// Uses mContext, which onCreate sets before it calls this method.
		mInstrumentationManager = new InstrumentationManager(mContext);
		// The tracking key passed to the analytics configuration.
		String instrumentationConnection = "<GA_TRACKING_ID>";
		// The analytics branch is skipped only if the key is null or empty; in that case the
		// manager exists but is never configured.
		if (!TextUtils.isEmpty(instrumentationConnection)) 
		{
			GoogleAnalyticsImplementation analyticsImplementation = new GoogleAnalyticsImplementation();
			// The analytics implementation is attached first, then initialise gets the
			// configuration holding the context and key.
			mInstrumentationManager.configure(analyticsImplementation);
			mInstrumentationManager.initialise(new GoogleAnalyticsConfiguration(
					mContext, instrumentationConnection), mContext);
		} 
		else 
		{
			// Logs through android.util.Log, not FileLog, so this message does not depend on the
			// file log being open.
			if (AppConfig.DEBUG)
				Log.d(AudioTourApplication.TAG_APP,"initInstrumentation tracker key is not set inside application");
		}
	}
	
}
