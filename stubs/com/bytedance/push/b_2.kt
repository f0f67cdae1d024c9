// Stand-in for the push SDK's switch of the app's own push: kept in SharedPreferences, on by default.
package com.bytedance.push

import android.content.Context

class b_2 private constructor() {
    private var context: Context? = null

    /** Whether the app's push is on. */
    fun a(): Boolean =
        context!!.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_enabled", true)

    fun a(context: Context, enable: Boolean) {
        this.context = context.applicationContext
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_enabled", enable).apply()
    }

    companion object {
        private const val PREFS = "push_settings"
        private val INSTANCE = b_2()

        fun a(): b_2 = INSTANCE

        @JvmStatic
        fun a(context: Context): b_2 {
            INSTANCE.context = context.applicationContext
            return INSTANCE
        }
    }
}
