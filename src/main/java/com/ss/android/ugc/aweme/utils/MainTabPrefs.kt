/*
 * Holds one SharedPreferences file, opened in private mode from the application context when the
 * object is first accessed.
 */
package com.ss.android.ugc.aweme.utils

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ies.ugc.appcontext.AppContextManager

object MainTabPrefs {
    private val preferences: SharedPreferences =
            AppContextManager.getApplicationContext().getSharedPreferences("MainTabPreferences", Context.MODE_PRIVATE)
}
