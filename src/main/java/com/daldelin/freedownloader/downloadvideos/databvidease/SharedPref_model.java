/*
 * Wraps an injected SharedPreferences with typed get and set pairs for int, String and boolean
 * values. Getters return the caller's default when the key is absent, and reading a key stored as
 * another type throws ClassCastException.
 */
package com.daldelin.freedownloader.downloadvideos.databvidease;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPref_model {
    private SharedPreferences preferences;

    @Inject
    public SharedPref_model(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getSpInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setSpInt(String key, int value) {
        // Each setter opens its own editor and calls apply(), so memory updates at once while the
        // disk write runs in the background; writing several keys makes several separate commits.
        preferences.edit().putInt(key, value).apply();
    }

    public String getSpString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setSpString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getSpBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setSpBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
