/*
 * Holds one process-wide Application in a nullable field, which stays null until setApplication
 * stores an instance.
 */
package com.bytedance.ies.ugc.aha.util

import android.app.Application

/**
 * Caches the Application instance.
 */
object ApplicationHolder {

    @JvmField var application: Application? = null

    fun setApplication(application: Application) {
        this.application = application
    }
}
