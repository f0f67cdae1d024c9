/*
 * Copies one asset into a directory under the asset's last name segment, creating the directory as
 * needed. Example: asset models/a.bin with dir /x lands at /x/a.bin.
 */
package com.ss.android.ugc.aweme.utils

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * 把 assets 里的文件复制到目录下，返回复制后的路径；失败时为 null
 */
object AssetCopyUtils {
    @JvmStatic
    fun copyAssetToDir(context: Context, assetName: String, dirPath: String): String? {
        val target = File(dirPath, File(assetName).name)
        // Any IOException, including a missing asset, is logged and gives a null result.
        return try {
            target.parentFile?.mkdirs()
            context.assets.open(assetName).use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            target.absolutePath
        } catch (e: IOException) {
            AppLogger.error("AssetCopyUtils", "copy $assetName: ${e.message}")
            null
        }
    }
}
