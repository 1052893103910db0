/*
 * Wraps one named SharedPreferences file in a class that acts as both the preferences and their
 * editor. Reads go to the file, and writes go to a single editor created at construction. Puts
 * accumulate in that editor until commit or apply is called on this object, so all callers share
 * one pending set of changes. edit returns a separate new editor whose changes land only through
 * its own commit or apply.
 */
package com.albenix.nsctours.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesManager implements android.content.SharedPreferences , android.content.SharedPreferences.Editor
{
    private static final String TAG = "SharedPreferencesManager - ";
    /**
     * A file name to pass as a_FileName. The three constants below are key names, not values.
     */
    public static final String PREFS_FILE_NAME = "smartmantionsprefsfile";
    public static final String PREFS_IS_FIRST_USE = "isFirstUse";
    public static final String PREFS_IS_DOWNLOAD_IN_PROGRESS = "download_running_status";
    public static final String PREFS_DOWNLOAD_IN_PROGRESS_POSITION = "download_running_position";

    
    /**
     * a_Context must be non-null: with null, both fields stay null and every later call throws a
     * NullPointerException.
     */
    public SharedPreferencesManager(Context a_Context , String a_FileName)
    {
        _context = a_Context;
            if(_context != null)
            {
                _sharedPreferences = _context.getSharedPreferences(a_FileName, Context.MODE_PRIVATE);
                // Created once and reused by every put, remove, clear, commit and apply call.
                _sharedPreferencesEditor = _sharedPreferences.edit();
            }
            
    }

    @Override
    public boolean contains(String a_Key)
    {
        return _sharedPreferences.contains(a_Key);
    }

    @Override
    public SharedPreferences.Editor edit()
    {
        return _sharedPreferences.edit();
    }

    @Override
    public Map<String, ?> getAll()
    {
        return _sharedPreferences.getAll();
    }

    @Override
    public boolean getBoolean(String a_Key, boolean a_DefValue)
    {
        return _sharedPreferences.getBoolean(a_Key, a_DefValue);
    }

    @Override
    public float getFloat(String a_Key, float a_DefValue)
    {
        return _sharedPreferences.getFloat(a_Key, a_DefValue);
    }

    @Override
    public int getInt(String a_Key, int a_DefValue)
    {
        return  _sharedPreferences.getInt(a_Key, a_DefValue);
    }

    @Override
    public long getLong(String a_Key, long a_DefValue)
    {
        return _sharedPreferences.getLong(a_Key, a_DefValue);
    }

    @Override
    public String getString(String a_Key, String a_DefValue)
    {
        return _sharedPreferences.getString(a_Key, a_DefValue);
    }

    @Override
    public Set<String> getStringSet(String a_Key, Set<String> a_DefValues)
    {
        return _sharedPreferences.getStringSet(a_Key, a_DefValues);
    }

    /**
     * This method is empty, so listeners passed here are never registered and receive no change
     * notifications.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener a_Listener)
    {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener a_Listener)
    {
    }

    @Override
    public Editor clear()
    {
        // Like the put methods, this returns the underlying editor rather than this object, so
        // chained calls go to the same shared editor.
        return _sharedPreferencesEditor.clear();
    }

    @Override
    public boolean commit()
    {
        // Writes all pending changes of the shared editor synchronously and returns whether they
        // were saved; apply writes them asynchronously and gives no result.
        return _sharedPreferencesEditor.commit();
    }

    @Override
    public void apply()
    {
        _sharedPreferencesEditor.apply();
    }

    @Override
    public Editor putBoolean(String a_Key, boolean a_Value)
    {
        return _sharedPreferencesEditor.putBoolean(a_Key, a_Value);
    }

    @Override
    public Editor putFloat(String a_Key, float a_Value)
    {
        return _sharedPreferencesEditor.putFloat(a_Key, a_Value);
    }

    @Override
    public Editor putInt(String a_Key, int a_Value)
    {
        return _sharedPreferencesEditor.putInt(a_Key, a_Value);
    }

    @Override
    public Editor putLong(String a_Key, long a_Value)
    {
        return _sharedPreferencesEditor.putLong(a_Key, a_Value);
    }

    @Override
    public Editor putString(String a_Key, String a_Value)
    {
        return _sharedPreferencesEditor.putString(a_Key, a_Value);
    }

    @Override
    public Editor putStringSet(String a_Key, Set<String> a_Values)
    {
        return _sharedPreferencesEditor.putStringSet(a_Key, a_Values);
    }

    @Override
    public Editor remove(String a_Key)
    {
        return _sharedPreferencesEditor.remove(a_Key);
    }    
    
    SharedPreferences _sharedPreferences;
    SharedPreferences.Editor _sharedPreferencesEditor;
    Context _context = null;
}
