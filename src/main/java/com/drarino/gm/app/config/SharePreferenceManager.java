package com.drarino.gm.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed read/write access to the app's private SharedPreferences file. */
public class SharePreferenceManager {

    private static final String PREFERENCE_NAME = "gm_preferences";

    private final SharedPreferences preferences;

    private SharePreferenceManager(Context context) {
        // The application context is kept so an activity passed in is not leaked.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new manager, but all of them read and write the same preference file.
     */
    public static SharePreferenceManager newInstance(Context context) {
        return new SharePreferenceManager(context);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Returns an empty string when nothing has been saved under key.
     */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Returns 0 when nothing has been saved under key.
     */
    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }
}
