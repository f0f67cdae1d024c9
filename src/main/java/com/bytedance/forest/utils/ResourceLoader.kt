/*
 * Helpers for reading packaged assets and mapping a local file onto a Response, recording per
 * resource source why a file was rejected.
 */
package com.bytedance.forest.utils

import com.bytedance.forest.Forest
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.ResourceFrom
import java.io.File
import java.io.InputStream

object ResourceLoader {
    /**
     * Any failure to open, such as a missing asset, yields null instead of throwing.
     */
    fun openAsset(forest: Forest, path: String): InputStream? = try {
        forest.application.assets.open(path)
    } catch (e: Exception) {
        null
    }

    fun String?.isNotEmpty(): Boolean {
        return (this?.length ?: 0) > 0
    }

    /**
     * Only one leading slash of bundle is removed: ("c", "/x") gives "c/x", ("c", "//x") gives
     * "c//x", and an empty bundle gives "c" with no slash.
     */
    fun joinPath(channel: String, bundle: String): String =
        if (bundle.isEmpty()) channel else "$channel/" + bundle.removePrefix("/")

    fun applyFileToResponse(
        response: Response,
        file: File,
        from: ResourceFrom,
        useCache: Boolean
    ): Boolean {
        when {
            // Directories and missing paths both fall to the error branch; on success only these
            // four fields are set.
            file.exists() && !file.isDirectory -> {
                response.isSuccess = true
                response.filePath = file.absolutePath
                response.isUseCache = useCache
                response.from = from
                return true
            }
            else -> {
                response.getErrorRecorder()
                    .apply {
                        val errorInfo = "${file.absoluteFile} not exists or not a directory"
                        // Each message is appended after " -> " so repeated failures for one
                        // source build a chain; sources not listed record nothing.
                        when (from) {
                            ResourceFrom.BUILTIN -> builtin += " -> $errorInfo"
                            ResourceFrom.CDN -> cdn += " -> $errorInfo"
                            ResourceFrom.GECKO -> gecko += " -> $errorInfo"
                            ResourceFrom.MEMORY -> memory += " -> $errorInfo"
                            else -> Unit
                        }
                    }
                return false
            }
        }

    }

}
