/*
 * Defines the names MansionsDataProvider and its callers use for the two tour tables. For each
 * table it gives a content URI, the table name, column names, column index constants, a create
 * statement, a default sort order and a projection. Both nested classes implement BaseColumns, so
 * _ID is the integer primary key in each create statement. The two URIs differ only in their last
 * path segment, which is how the provider tells them apart.
 */
package com.albenix.nsctours.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class MansionsDataProviderTable {
	/**
	 * Room table constants. DEFAULT_SORT_ORDER orders rows by floornumber and then roomnumber,
	 * both ascending, and getDefaultSortOrder returns it for CONTENT_URI.
	 */
	public static final class MansionRoomData implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://" + MansionsDataProvider.PROVIDER_AUTHORITIES + "/" + MansionsDataProvider.PROVIDER_ID + "/" + MansionsDataProviderTable.MansionRoomData.DATABASE_TABLE);

        /**
         * sqlite table name
         * */
        public static final String DATABASE_TABLE = "Main";

        /**
         * column indexes
         */
        public static final int ID_COLUMN_INDEX = 0;
        /**
         * Each index is a column position within a cursor, so it holds only for a projection that
         * lists the columns in this same order.
         */
        public static final int ROOM_ID_COLUMN_INDEX = 0;
        public static final int ROOM_FLOOR_NAME_COLUMN_INDEX = 1;
        public static final int ROOM_DISPLAY_NAME_COLUMN_INDEX = 2;
        public static final int ROOM_AUDIO_PATH_COLUMN_INDEX = 3;
        public static final int ROOM_IMAGE_PATH_COLUMN_INDEX = 4;
        public static final int ROOM_TRANSCRIPT_COLUMN_INDEX = 5;
        public static final int ROOM_SUBSTOPS_COLUMN_INDEX = 6;
        public static final int ROOM_FLOOR_NUMBER_COLUMN_INDEX= 7;
        public static final int ROOM_MAP_PATH_COLUMN_INDEX=8;

        /**
         * sqlite column names
         */
        public static final String ROOM_ID = "roomnumber";
        public static final String ROOM_AUDIO_PATH = "audiopath";
        public static final String ROOM_IMAGE_PATH = "imagepath";
        public static final String ROOM_DISPLAY_NAME = "stopname";
        public static final String ROOM_TRANSCRIPT = "transcript";
        public static final String ROOM_FLOOR_NAME = "floorname";
        /**
         * Declared INTEGER in DATABASE_CREATE, while every other named column is TEXT.
         */
        public static final String ROOM_FLOOR_NUMBER="floornumber";
        public static final String ROOM_SUBSTOPS="substops";
        public static final String ROOM_MAP_PATH="map";
        /**
         * Holds the same column name as ROOM_ID, so either constant refers to roomnumber.
         */
        public static final String ROOM_NUMBER="roomnumber";
        /**
         * table status name
         */
        public static final int STATUS_PENDING = 0;

        /**
         * Create table query
         */
        public static final String DATABASE_CREATE = "create table IF NOT EXISTS " + DATABASE_TABLE + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ROOM_ID + " TEXT, " +
                ROOM_FLOOR_NAME + " TEXT, " +
                ROOM_DISPLAY_NAME + " TEXT, " +
                ROOM_AUDIO_PATH + " TEXT, " +
                ROOM_IMAGE_PATH + " TEXT, " +
                ROOM_TRANSCRIPT + " TEXT, " +
                ROOM_SUBSTOPS + " TEXT, " +
                ROOM_FLOOR_NUMBER + " INTEGER, "+
				ROOM_MAP_PATH+" TEXT);";

        /**
         * default sort order
         */
        public static final String DEFAULT_SORT_ORDER = ROOM_FLOOR_NUMBER + " ASC," + ROOM_ID + " ASC";

        /**
         * Projection for room data table;
         */
        public static final String[] PROJECTION = {
                _ID,
                ROOM_ID,
                ROOM_DISPLAY_NAME,
                ROOM_ID,
                ROOM_FLOOR_NAME,
                ROOM_FLOOR_NUMBER,
                ROOM_SUBSTOPS,
                ROOM_TRANSCRIPT,
                ROOM_IMAGE_PATH,
                ROOM_AUDIO_PATH,
                ROOM_MAP_PATH,
		};
    }

    /**
     * Substop table constants, with the same layout as MansionRoomData but fewer columns and no
     * floor or map data.
     */
    public static final class MansionSubstopData implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + MansionsDataProvider.PROVIDER_AUTHORITIES + "/" + MansionsDataProvider.PROVIDER_ID + "/" + MansionsDataProviderTable.MansionSubstopData.DATABASE_TABLE);

        /**
         * sqlite table name
         * */
        public static final String DATABASE_TABLE = "Substops";

        /**
         * column indexes
         */
        public static final int ID_COLUMN_INDEX = 0;
        /**
         * As with the room indexes, these positions hold only for a projection that lists the
         * columns in this order.
         */
        public static final int SUBSTOP_ID_COLUMN_INDEX = 0;
        public static final int SUBSTOP_ROOM_STOP_NUMBER_COLUMN_INDEX = 1;
        public static final int SUBSTOP_DISPLAY_NAME_COLUMN_INDEX = 2;
        public static final int SUBSTOP_AUDIO_PATH_COLUMN_INDEX = 3;
        public static final int SUBSTOP_IMAGE_PATH_COLUMN_INDEX = 4;
        public static final int SUBSTOP_TRANSCRIPT_COLUMN_INDEX = 5;


        /**
         * sqlite column names
         */
        
        public static final String SUBSTOP_ID = "stopnumber";
        
        public static final String SUBSTOP_ROOM_STOP_NUMBER = "mainstop";

        /**
         * Same name as MansionRoomData.ROOM_DISPLAY_NAME, so both tables have a stopname column.
         */
        public static final String SUBSTOP_DISPLAY_NAME = "stopname";

        public static final String SUBSTOP_AUDIO_PATH = "audiopath";

        public static final String SUBSTOP_IMAGE_PATH = "imagepath";

        public static final String SUBSTOP_TRANSCRIPT = "transcript";

        /**
         * table status name
         */
        public static final int STATUS_PENDING = 0;

        /**
         * Create table query
         */
        public static final String DATABASE_CREATE = "create table IF NOT EXISTS " + DATABASE_TABLE + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SUBSTOP_ID + " TEXT, " +
                SUBSTOP_ROOM_STOP_NUMBER + " TEXT, " +
                SUBSTOP_DISPLAY_NAME + " TEXT, " +
                SUBSTOP_AUDIO_PATH + " TEXT, " +
                SUBSTOP_IMAGE_PATH + " TEXT, " +
                SUBSTOP_TRANSCRIPT + " TEXT);";

        /**
         * default sort order
         */
        public static final String DEFAULT_SORT_ORDER = "";

        /**
         * Projection for substop data table;
         */
        public static final String[] PROJECTION = {
                _ID,
                SUBSTOP_ID,
                SUBSTOP_ROOM_STOP_NUMBER,
                SUBSTOP_DISPLAY_NAME,
                SUBSTOP_IMAGE_PATH,
                SUBSTOP_TRANSCRIPT,
                SUBSTOP_AUDIO_PATH,
		};

    }
}
