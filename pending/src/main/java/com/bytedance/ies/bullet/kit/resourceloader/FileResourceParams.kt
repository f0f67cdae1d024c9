/*
 * Carries a file to load with its optional source, plus a nullable timestamp and a synced flag
 * that start unset.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import com.bytedance.ies.bullet.service.base.ResourceSource
import java.io.File

class FileResourceParams(file: File, loader: ResourceSource? = null) : ResourceParams() {

    val file: File = file

    var loader: ResourceSource? = loader

    var timestamp: Long? = null

    var synced = false

}
