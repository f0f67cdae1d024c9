package com.bytedance.ultraman.app

import android.app.Application

/** Process-wide handles set up by the Application. */
object AppGlobals {
    @JvmStatic
    val application: Application
        get() = MivezoApplication.application
}
