/*
 * Handles the "confirmUploadPhoto" bridge call. It reads a resource id and a target url, checks
 * file URIs against the app cache folder, then passes the upload to PictureUploader. The nested
 * UploadPhotoCallback takes the network result and forwards either {"result": response.e()} or
 * code 0 with a message. If either parameter is empty or no Context is registered, the call
 * returns without ever invoking the callback.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.retrofit2.u
import org.json.JSONObject
import java.io.File

/**
 * The Context used for the cache folder check and for the upload is looked up in this registry on
 * each call.
 */
class UploadPhotoBridge(private val providerFactory: ServiceRegistry) : a_2 {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var enabled = false
    private val accessType = a_2.a_3.PROTECT
    private val name = "confirmUploadPhoto"
    private val requestTimeout = 1000
    private val retryLimit = 1000

    class UploadPhotoCallback(private val callback: a_2.c_2) : com.bytedance.retrofit2.d_2<String> {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * On failure the caller gets code 0 and "network error"; any exception raised while
         * reporting is dropped.
         */
        override fun a(call: com.bytedance.retrofit2.b_2<String>?, t: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(call, t), this, quickRedirect, false, 3856).isSupported) {
                return
            }
            try {
                JSONObject().put("result", t.toString())
                callback.a(0, "network error")
            } catch (e: Exception) {
            }
        }

        /**
         * On success the value of response.e() is stored under "result" and sent back.
         */
        override fun a(call: com.bytedance.retrofit2.b_2<String>, response: u<String>) {
            if (PatchProxy.proxy(arrayOf<Any?>(call, response), this, quickRedirect, false, 3855).isSupported) {
                return
            }
            try {
                val result = JSONObject()
                result.put("result", response.e())
                Logger.d("JSB", "confirmUploadPhoto res = " + result)
                callback.a(result)
            } catch (e: Exception) {
            }
        }
    }

    override fun a(): a_2.a_3 {
        return accessType
    }

    override fun b(): Boolean {
        return enabled
    }

    override fun d(): String {
        return name
    }

    override fun a(params: JSONObject, callback: a_2.c_2) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, callback), this, quickRedirect, false, 3857).isSupported) {
            return
        }
        Logger.d("JSB", "calling " + d() + ", " + params)
        // A missing key comes back as an empty string, so the isEmpty check below handles both
        // absent and empty values.
        val resourceId = params.optString("resource_id", "")
        val uploadUrl = params.optString("url", "")
        if (!TextUtils.isEmpty(resourceId) && !TextUtils.isEmpty(uploadUrl)) {
            // Only the file scheme is checked below; a URI with any other scheme goes to the
            // uploader unchecked.
            val uri = Uri.parse(resourceId)
            val context = providerFactory.get(Context::class.java)
            // canonicalPath resolves ".." segments, so ".../cache/../files/a.jpg" becomes
            // ".../files/a.jpg" and is rejected. The separator is appended so a sibling folder
            // such as "cache2" does not pass the prefix test.
            if (context != null) {
                // A file is uploaded only from the cache folder, where picked and taken pictures are kept.
                if (ContentResolver.SCHEME_FILE == uri.scheme && !File(uri.path.orEmpty()).canonicalPath
                        .startsWith(context.cacheDir.canonicalPath + File.separator)) {
                    // A rejected path reports code 0 and stops before any upload starts.
                    callback.a(0, "resource_id is outside the picture folder")
                    return
                }
                // The result comes back asynchronously through UploadPhotoCallback, not through
                // this method.
                PictureUploader.uploadImage(context, uri, uploadUrl, "image", UploadPhotoCallback(callback))
            }
        }
    }

    /**
     * No resources are held, so this release hook does nothing.
     */
    override fun O() {
        // nothing to release
    }
}
