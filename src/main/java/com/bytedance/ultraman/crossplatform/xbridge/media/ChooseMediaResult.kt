/*
 * Carries the files chosen by a media pick. GalleryFeature's task fills files with a single
 * MediaFile, and the overridden c() returns a one-entry list holding "tempFiles" unless PatchProxy
 * supplies another list.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.model.c.a_2
import java.util.ArrayList

class ChooseMediaResult : a_2() {
    /**
     * Null until assigned; each FileSelectionTask sets it to a one-element list before it calls
     * onFilesSelected.
     */
    var files: List<MediaFile>? = null

    override fun c(): List<String> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            3995
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as List<String>
        } else ArrayList<String>().apply { add("tempFiles") }
    }

    /**
     * 目前只使用uri
     */
    class MediaFile(
        val uri: Uri?,
        private val tempFilePath: String,
        private val size: Long,
        private val mediaType: String,
        private val data: ByteArray? = null
    ) {

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
