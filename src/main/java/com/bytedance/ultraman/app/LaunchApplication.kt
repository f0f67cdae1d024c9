package com.bytedance.ultraman.app

import android.app.Application
import android.content.Context

/**
 * The running Application as the launch code and the SDK glue reach it; everything here reads what
 * MivezoApplication set in attachBaseContext.
 */
object LaunchApplication {
    @JvmStatic
    val sApplication: Application
        get() = MivezoApplication.application

    @get:JvmName("application")
    val application: Application
        get() = MivezoApplication.application

    @JvmStatic
    fun getApplication(): Application = MivezoApplication.application

    @JvmStatic
    fun getInstance(): Application = MivezoApplication.application

    @JvmStatic
    fun getContext(): Context = MivezoApplication.getAppContext()
}
