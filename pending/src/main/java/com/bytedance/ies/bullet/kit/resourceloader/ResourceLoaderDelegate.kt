/*
 * Lets a named loader, also a TypeAdapter2, report a last-modified value for an access key,
 * channel and bundle, and resolve or set a TaskConfig.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import android.net.Uri
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.TypeAdapter2

interface ResourceLoaderDelegate : TypeAdapter2 {
    val name: String

    fun getLastModified(accessKey: String, channel: String, bundle: String): Long

    fun resolveResource(uri: Uri, config: TaskConfig): TaskConfig

    fun setResource(config: TaskConfig)
}
