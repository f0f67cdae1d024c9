package com.bytedance.ultraman.crossplatform.xbridge.media.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Finds a file path for a picked uri: the path of a file uri, the media store's path of a content
 * uri, or else a copy of the content in the app's cache.
 */
object UriPathUtils {
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        val fromStore = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            }
        } catch (e: Exception) {
            null
        }
        if (!fromStore.isNullOrEmpty() && File(fromStore).exists()) return fromStore
        return try {
            val copy = File(context.cacheDir, "picked_${uri.lastPathSegment?.hashCode() ?: 0}")
            context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                ?: return null
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
