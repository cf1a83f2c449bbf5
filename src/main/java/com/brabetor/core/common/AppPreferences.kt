/*
 * Each property reads or writes one key of the private app_preferences file on every access, with
 * no caching, and writes go through apply, so they are stored in the background; userInfo is kept
 * as Gson JSON.
 */
package com.brabetor.core.common

import android.content.Context
import android.content.SharedPreferences
import com.brabetor.core.data.UserInfo
import com.google.gson.Gson

/** The app's settings, kept in SharedPreferences; init runs at start. */
object AppPreferences {
    /**
     * Any property access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    /** The signed-in user; one with empty username and password when none is stored. */
    var userInfo: UserInfo
        get() = preferences.getString("user_info", null)?.let { Gson().fromJson(it, UserInfo::class.java) } ?: UserInfo()
        set(value) = preferences.edit().putString("user_info", Gson().toJson(value)).apply()

    /**
     * Reads 0 while the key has never been set.
     */
    var lastEpgUpdate: Long
        get() = preferences.getLong("last_epg_update", 0L)
        set(value) = preferences.edit().putLong("last_epg_update", value).apply()

    /**
     * Falls back to an empty string when the key is unset.
     */
    var lastSyncKey: String
        get() = preferences.getString("last_sync_key", "") ?: ""
        set(value) = preferences.edit().putString("last_sync_key", value).apply()

    var lastSyncTime: Long
        get() = preferences.getLong("last_sync_time", 0L)
        set(value) = preferences.edit().putLong("last_sync_time", value).apply()
}
