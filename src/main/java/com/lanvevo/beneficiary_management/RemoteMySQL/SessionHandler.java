/*
 * Keeps the signed-in user's username and full name in a private SharedPreferences file, so a
 * session survives activity restarts and new launches. loginUser writes both keys in one edit,
 * isLoggedIn and getUserDetails read them back, and logoutUser empties the whole file.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionHandler {
    private static final String PREF_NAME = "UserSession";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_FULL_NAME = "fullName";
    private SharedPreferences mPreferences;

    public SessionHandler(Context mContext) {
        this.mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void loginUser(String username, String fullName) {
        mPreferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_FULL_NAME, fullName)
                .apply();
    }

    public boolean isLoggedIn() {
        return mPreferences.contains(KEY_USERNAME);
    }

    public User getUserDetails() {
        // Absent keys read as empty strings, so after logoutUser this still returns a User, with
        // both fields empty.
        return new User(mPreferences.getString(KEY_USERNAME, ""), mPreferences.getString(KEY_FULL_NAME, ""));
    }

    public void logoutUser() {
        mPreferences.edit().clear().apply();
    }
}
