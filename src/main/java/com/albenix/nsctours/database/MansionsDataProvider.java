/*
 * Wraps a prepackaged SQLite tour database in a plain class, not a ContentProvider subclass, that
 * offers query, insert, update and delete in content-provider style. Each call maps its URI to one
 * of two tables, Main for rooms or Substops for substops, by exact comparison with the CONTENT_URI
 * constants in MansionsDataProviderTable. Queries open the database readable and leave it open
 * while a returned cursor is in use. Writes open it writable and return row counts or a row URI.
 */
package com.albenix.nsctours.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.utils.FileLog;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MansionsDataProvider {

	public static final String PACKAGE_NAME = "com.albenix.nsctours";
	
	public static final String PROVIDER_AUTHORITIES = PACKAGE_NAME + ".mansionprovider";
	
	private static final String TAG = "MansionsDataProvider - ";
	
	public static final String PROVIDER_ID = "mansions";
	public static final int PROVIDER_VERSION = 1;
	public static final String DATABASE_NAME_TOUR_ONE = "Reception.sqlite";
	
	public static final String NOTIFY_QUERY_PARAMETER = "notify";
	
	private DatabaseHelper _openHelper;
	public static UriMatcher URL_MATCHER;
	
	protected static final int ROOM_DATA = 1;
	protected static final int ROOM_DATA_ID = 2;

	/**
	 * Opens the database file a_DatabaseName in a_FolderPath.
	 */
	public MansionsDataProvider(Context a_Context, String a_FolderPath, String a_DatabaseName) {

		// The helper only records the folder and file name here. The file is opened by the first
		// getReadableDatabase or getWritableDatabase call.
		_openHelper = new DatabaseHelper(a_Context, a_FolderPath, a_DatabaseName);

		if (_openHelper == null) {

			if (AppConfig.DEBUG) {
				FileLog.d("ContactsProvider", "onCreate FAILED");
			}
		}
	}

	/**
	 * Returns a cursor over the table the URI names, or null if the query throws. SQLite errors
	 * and all other exceptions are caught and turned into null, so callers must check for null
	 * rather than catch anything. No grouping or having clause is applied, and a_Sort passes
	 * straight through.
	 */
	public Cursor dbQuery(Uri a_Url, String[] a_ProjectionIn, String a_Selection, String[] a_SelectionArgs,
			String a_Sort) {
		Cursor c = null;
		
		String groupBy = null;

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = null;
		
		try{
			
			db = _openHelper.getReadableDatabase();
			
			qb.setTables(getTableName(a_Url));
			c = qb.query(db, a_ProjectionIn, a_Selection, a_SelectionArgs, groupBy, null, a_Sort);
			
			if (c != null ) {
				
				if (AppConfig.DEBUG) {
					FileLog.d(TAG, "ContactProvider dbQuery cursor not null and contains record :" + c.getCount());
				} else {
					FileLog.d(TAG, "ContactProvider dbQuery cursor not null and contains record :" + c.getCount());
				}

			} else {
				if (AppConfig.DEBUG) {
					FileLog.e("ERROR", "ContactProvider dbQuery cursor NULL");
				}
			}
			
			return c;
			
		} catch (SQLiteException e) {
			
			if(AppConfig.DEBUG){
				FileLog.e("SQLiteException", "ContactProvider dbQuery return with exception " + e.toString());
				return null;
			}
			
			return null;
			
		} catch(Exception e) {
			
			if (AppConfig.DEBUG) {
				FileLog.e("Exception", "ContactProvider dbQuery return with exception " + e.toString());
				return null;
			}
			
			return null;
			
		} finally {
			
			// A returned cursor still reads from the database, which closeDatabase closes later.
			if (db != null && c == null) {
				db.close();
			}
		}
	}

	/**
	 * Returns the number of rows removed from the table the URI names. Unlike dbQuery, this method
	 * catches no exceptions, and the writable database stays open for later calls.
	 */
	public int delete(Uri a_Url, String a_Where, String[] a_WhereArgs) {

		int count = 0;

		String table = null;

		SQLiteDatabase db = _openHelper.getWritableDatabase();
		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "MansionsDataProvider - delete " + a_Url.toString());
		}
		table = getTableName(a_Url);

		count = db.delete(table, a_Where, a_WhereArgs);

		return count;
	}

	public Uri insert(Uri a_Url, ContentValues a_InitialValues) {

		Uri rowUri = null;
		String table = null;
		ContentValues values;

		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "MansionsDataProvider - insert " + a_Url.toString());
		}

		if (a_InitialValues != null) {
			values = a_InitialValues;
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase db = _openHelper.getWritableDatabase();

		table = getTableName(a_Url);

		// stopname is a column of both tables, so an empty row can still be inserted.
		long rowID = db.insert(table, MansionsDataProviderTable.MansionRoomData.ROOM_DISPLAY_NAME, values);

		// SQLite reports a failed insert as -1, and a URI that matches neither table gives no
		// content URI. In either case rowUri stays null and the SQLException below is thrown.
		if (rowID > 0) {
			rowUri = getContentUri(a_Url);
		}

		if (rowUri == null) throw new SQLException("Failed to insert row into " + a_Url);
			
		return Uri.withAppendedPath(rowUri, Long.toString(rowID));
	}

	public Cursor query(Uri a_Url, String[] a_Projection, String a_Selection, String[] a_SelectionArgs,
			String a_Sort) {
		return dbQuery(a_Url, a_Projection, a_Selection, a_SelectionArgs, a_Sort);
	}

	public int update(Uri a_Url, ContentValues a_Values, String a_Where, String[] a_WhereArgs) {
		
		int count = 0;

		String table = null;

		SQLiteDatabase db = _openHelper.getWritableDatabase();

		if (AppConfig.DEBUG) {
			FileLog.d(TAG, "MansionsDataProvider - update" + a_Url.toString());
		}

		table = getTableName(a_Url);

		count = db.update(table, a_Values, a_Where, a_WhereArgs);

		return count;
	}
	
	/**
	 * Uri.compareTo compares the full string forms, so only the exact table URI matches. A URI
	 * with a row id appended, such as .../mansions/Main/7, returns null.
	 */
	public String getTableName(Uri a_Uri) {
        String table = null;

        if (a_Uri.compareTo(MansionsDataProviderTable.MansionRoomData.CONTENT_URI) == 0) {
            table = MansionsDataProviderTable.MansionRoomData.DATABASE_TABLE;

        } else if (a_Uri.compareTo(MansionsDataProviderTable.MansionSubstopData.CONTENT_URI) == 0) {
            table = MansionsDataProviderTable.MansionSubstopData.DATABASE_TABLE;
        }

        return table;
    }

    /**
     * Returns the matching table's DEFAULT_SORT_ORDER, or null for any other URI. This is the same
     * exact-match rule that getTableName uses.
     */
    public String getDefaultSortOrder(Uri a_Uri) {
        String order = null;

        if (a_Uri.compareTo(MansionsDataProviderTable.MansionRoomData.CONTENT_URI) == 0) {
            order = MansionsDataProviderTable.MansionRoomData.DEFAULT_SORT_ORDER;

        } else if (a_Uri.compareTo(MansionsDataProviderTable.MansionSubstopData.CONTENT_URI) == 0) {
            order = MansionsDataProviderTable.MansionSubstopData.DEFAULT_SORT_ORDER;
        }

        return order;
    }

    /**
     * Closes the database that dbQuery leaves open for its cursors; call it once they are read.
     */
    public void closeDatabase() {
        _openHelper.close();
    }

    /**
     * Returns the canonical CONTENT_URI constant on an exact match, else null. insert relies on
     * this null to detect an unknown URI.
     */
    public Uri getContentUri(Uri a_Uri) {
        Uri contentUri = null;

        if (a_Uri.compareTo(MansionsDataProviderTable.MansionRoomData.CONTENT_URI) == 0) {
            contentUri = MansionsDataProviderTable.MansionRoomData.CONTENT_URI;

        } else if (a_Uri.compareTo(MansionsDataProviderTable.MansionSubstopData.CONTENT_URI) == 0) {
            contentUri = MansionsDataProviderTable.MansionSubstopData.CONTENT_URI;
        }


        return contentUri;
    }

    public String getType(Uri uri) {
        return null;
    }
	
	/**
	 * SQLiteAssetHelper takes the database file from the app's assets and keeps it in
	 * a_StorageDirectory under a_DatabaseName. PROVIDER_VERSION is the schema version it checks
	 * when opening.
	 */
	private static class DatabaseHelper extends SQLiteAssetHelper {

		DatabaseHelper(Context context, String a_StorageDirectory, String a_DatabaseName) {
			super(context, a_DatabaseName, a_StorageDirectory, null, PROVIDER_VERSION);
			 
		}

		/**
		 * Only logs the version change; this method drops and migrates nothing.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase a_Db, int a_oldVersion, int a_NewVersion) {

			if (AppConfig.DEBUG) {
				FileLog.d(TAG, "MansionsDataProvider - Upgrading database from version " + a_oldVersion + " to " + a_NewVersion
						+ ", which will destroy all old data");
			}
		}
	}

}
