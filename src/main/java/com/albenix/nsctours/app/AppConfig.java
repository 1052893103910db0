package com.albenix.nsctours.app;

import android.content.Context;

import com.albenix.nsctours.R;

/**
 * Holds the app's configuration and loads the appconfig XML resource into BConfig's static flags
 * when constructed. Its own TAG_APP hides BConfig.TAG_APP, so code inside BConfig still reads the
 * base field. The static final int and String constants below are compile-time constants that get
 * copied into every class using them, so changing one needs those classes rebuilt.
 */
public class AppConfig extends BConfig {

	//Configuration variables
	
	//Tag used for the debugging of the application
	public static String TAG_APP = "Museum Tours";

	//Set to build with local debugging
	public static boolean LOCAL_DEBUG = false;

	//Setting the file_debug to true will write the log messages to a file
	public static boolean FILE_DEBUG = false;

	//The name of the log file created on the local storage directory for the program
	public static String LOG_FILE_NAME = "NSC.txt";

	//This configuration variable controls if the T&C are validated before first use of the application or not.
	public static boolean TERMS_VALIDATION = false;

	//This configuration variable controls if the app content (ie the Tours) are embedded within the APK or not.
	public static boolean APP_CONTENT_EMBEDDED = true;

    //This configuration variable controls if the tour content is downloaded on the app boot or not.
	public static boolean TOUR_AUTODOWNLOAD_ENABLED = false;
    public static boolean TOUR_AUTOAUDIO_ENABLED = true;

    //Constants used for the application

    //Constants used for Google analytics
    public static final String APP_GOOGLE_ANALYTICS_TRACKER = "UA-00000000-0";

	//Constants used to store data in preferences FILE to record that the terms have been accepted
	public static final String PREFS_FILE_NAME = "uiprefsfile";
	//Master key for the first run
	public static final String PREFS_FIRST_LAUNCH = "firstLaunch";
	//Individual property for the terms acceptance
	public static final String PREFS_TERMS_VALIDATED = "termsValidation";


    //Constants used to define the result codes for intents
	//Return this error code for the main tours screen to quit the application
	public static final int RESULT_QUIT_APP = 10;
	//Return this error code for the terms and conditions screen to decline the terms
	public static final int RESULT_DECLINE_TC = 11;

	//Constants used to define the prefered return font for the application
	public static final String APP_FONT = "futura";

    /* Menu element order constants
	 * The constants used to define the order of the elements found in the main menu.  The order
	 * maps to the order of the drawables and labels contained in the resource array files of the application.
	 */
	public static final int MENU_ORDER_SELECT_TOUR = 0;
	/**
	 * Positions 0 to 9 index the menu drawable and label arrays, so both arrays need an entry at
	 * each position. Removing one shifts every later item.
	 */
	public static final int MENU_ORDER_DOWNLOAD_TOUR = 1;
	public static final int MENU_ORDER_ABOUT_US = 2;
	public static final int MENU_ORDER_GETTING_HERE = 3;
	public static final int MENU_ORDER_APP_FEEDBACK = 4;
	public static final int MENU_ORDER_SHARE = 5;
	public static final int MENU_ORDER_EVENTS = 6;
	public static final int MENU_ORDER_ACTIVITIES = 7;
	public static final int MENU_ORDER_ORG_CHART = 8;
	public static final int MENU_ORDER_GALLARIES = 9;

    public static final int ID_UP = 1;
    public static final int ID_DOWN = 2;
    public static final int ID_SHARE = 3;
    public static final int ID_TRANSCRIPT = 4;
    public static final int ID_ERASE = 5;
    public static final int ID_OK = 6;

    //Mansion constants used to specify order for mansions based on the order these apprear in the resource files.
	public static final int MANSION_RECEPTION = 0;
	/**
	 * Positions 0 to 11 follow the order of the mansion resource arrays. An array shorter than
	 * twelve entries fails for the later constants.
	 */
	public static final int MANSION_SCIENCE_FOR_CHILDREN = 1;
	public static final int MANSION_SOUND_AND_HEARING = 2;
	public static final int MANSION_LIGHT_AND_SIGHT = 3;
	public static final int MANSION_EVOLUTION = 4;
	public static final int MANSION_HUMAN_AND_MACHINE = 5;
	public static final int MANSION_OUR_TECHNOLOGY_HERITAGE = 6;
	public static final int MANSION_PREHISTORIC_LIFE = 7;
    public static final int MANSION_HALL_OF_NUCLEAR_POWER = 8;
    public static final int MANSION_HALL_OF_AEROSPACE = 9;
    public static final int MANSION_CLIMATE_CHANGE = 10;
    public static final int MANSION_MIRROR = 11;

	//Constants used to define the tour content database name
	public static final String DATABASE_NAME_TOUR_ONE = "Reception.sqlite";
	/**
	 * Twelve tours, one database each. The file name is not derived from the download name, e.g.
	 * "ScienceforChildren.sqlite" against "Science%20for%20Children.zip", so this list and the
	 * download list are edited together.
	 */
	public static final String DATABASE_NAME_TOUR_TWO = "ScienceforChildren.sqlite";
	public static final String DATABASE_NAME_TOUR_THREE = "SoundandHearing.sqlite";
	public static final String DATABASE_NAME_TOUR_FOUR = "LightandSight.sqlite";
	public static final String DATABASE_NAME_TOUR_FIVE = "Evolution.sqlite";
	public static final String DATABASE_NAME_TOUR_SIX = "HumanandMachine.sqlite";
	public static final String DATABASE_NAME_TOUR_SEVEN = "Heritage.sqlite";
	public static final String DATABASE_NAME_TOUR_EIGHT = "PrehistoricLife.sqlite";
	public static final String DATABASE_NAME_TOUR_NINE = "Nuclear.sqlite";
	public static final String DATABASE_NAME_TOUR_TEN = "Aerospace.sqlite";
	public static final String DATABASE_NAME_TOUR_ELEVEN = "ClimateChange.sqlite";
	public static final String DATABASE_NAME_TOUR_TWELVE = "Mirror.sqlite";


	//Constants used to define the tour content download file path
	public static final String DOWNLOAD_PATH_TOUR_ONE = "https://tours.example/nsc/Reception.zip";
	/**
	 * Spaces are already written as %20, so these paths must not be encoded again. The "&" in tour
	 * four is a legal path character and stays as is.
	 */
	public static final String DOWNLOAD_PATH_TOUR_TWO = "https://tours.example/nsc/Science%20for%20Children.zip";
	public static final String DOWNLOAD_PATH_TOUR_THREE = "https://tours.example/nsc/Sound%20and%20Hearing.zip";
	public static final String DOWNLOAD_PATH_TOUR_FOUR = "https://tours.example/nsc/Light%20&%20Sight.zip";
	public static final String DOWNLOAD_PATH_TOUR_FIVE = "https://tours.example/nsc/Evolution.zip";
	public static final String DOWNLOAD_PATH_TOUR_SIX = "https://tours.example/nsc/Human%20and%20Machine.zip";
	public static final String DOWNLOAD_PATH_TOUR_SEVEN = "https://tours.example/nsc/Our%20Technology%20Heritage.zip";
	public static final String DOWNLOAD_PATH_TOUR_EIGHT = "https://tours.example/nsc/Prehistoric%20Life.zip";
	public static final String DOWNLOAD_PATH_TOUR_NINE = "https://tours.example/nsc/Hall%20of%20Nuclear%20Power.zip";
	public static final String DOWNLOAD_PATH_TOUR_TEN = "https://tours.example/nsc/Hall%20of%20Aerospace.zip";
	public static final String DOWNLOAD_PATH_TOUR_ELEVEN = "https://tours.example/nsc/Climate%20Change.zip";
	public static final String DOWNLOAD_PATH_TOUR_TWELVE = "https://tours.example/nsc/Mirror.zip";

	/*
	 * Constructor.  Forces the parsing of the configuration data on launch
     */
	public AppConfig(Context a_Context)
	{
		// Each new instance re-reads the file and rewrites the shared static flags, so the last
		// load wins.
		parse(a_Context.getResources(), R.xml.appconfig);
	}

	/**
	 * Only delegates, so only the names BConfig recognises take effect and any other name is
	 * dropped.
	 */
	@Override
	public void parameter(String aName, String aValue)
	{
		super.parameter(aName, aValue);
	}


}
