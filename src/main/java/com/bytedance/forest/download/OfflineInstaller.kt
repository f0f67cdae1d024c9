/*
 * Sets up offline packaging, installs a downloaded channel file from a response (interruptible),
 * and verifies a channel's file.
 */
package com.bytedance.forest.download

import android.app.Application
import android.content.Context
import com.bytedance.forest.model.Response
import java.io.File

interface OfflineInstaller {

    fun init(application: Application)

    @Throws(InterruptedException::class)
    fun install(context: Context, channel: String, file: File, response: Response): Boolean

    fun verify(channel: String, file: File): Boolean
}
