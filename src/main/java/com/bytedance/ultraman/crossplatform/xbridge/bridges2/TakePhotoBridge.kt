/*
 * Serves the "takePhoto" bridge call: the web page picks images from the album and gets back small
 * JPEG thumbnails as base64 data URIs. invoke looks up the host Activity, and pickAlbum opens the
 * media chooser limited to images. Chosen Uris go to sendResults, which encodes them on a
 * background task and posts the JSON result to the main thread through the shared main-looper
 * handler. Chooser errors are reported on the UI thread. If the registry holds no Activity, the
 * callback is never called.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.concurrent.BackgroundTask
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaHandler
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaParams
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaResult
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.ss.android.common.app.permission.PermissionsManager
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Web端从相册选图并返回缩略图
 */

class TakePhotoBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

    companion object {
    }

    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PROTECT

    override val name: String
        get() = "takePhoto"

    override val isEnabled: Boolean
        get() = false

    override fun onDestroy() {
    }

    /**
     * Main-looper handler that sendResults posts through, so callback.onResult runs on the main
     * thread even though thumbnail encoding runs on a background task.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns a data URI string that the page can use directly as an image source, or null when
     * PictureUploader.decodeThumbnail yields no bitmap for the Uri; sendResults then leaves that
     * file out.
     */
    private fun encodeThumb(context: Context, uri: Uri): String? {
        val bitmap = PictureUploader.decodeThumbnail(context, uri, 260, 260)
        if (null != bitmap) {
            val bos = ByteArrayOutputStream()
            // Quality 60 of 100 keeps the base64 payload small; the bitmap is requested at 260 by
            // 260.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos)
            // Base64.DEFAULT wraps its output with line breaks, so the encoded part of the string
            // may contain newlines.
            return "data:image/jpeg;base64," + Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
        }

        return null
    }

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        // The registered Context must be an Activity to launch the chooser; for any other Context,
        // invoke returns without answering the page.
        val activity = providerFactory.get(Context::class.java) as? Activity
        if (null != activity) {
            pickAlbum(activity, callback, "album")
        }
    }

    private fun pickAlbum(
            activity: Activity, callback: XBridgeProvider.BridgeCallback, source: String,
    ) {
        // Both chooser outcomes end in the page's callback: a selection goes through sendResults,
        // and a failure goes through callback.onError.
        val handler: ChooseMediaHandler = object : ChooseMediaHandler(
                WeakReference(activity)) {
            override fun onFilesSelected(results: ChooseMediaResult) {
                val album: ArrayList<Uri> = ArrayList()
                // Files without a Uri are skipped. For example, three picked files with one null
                // Uri leave two entries.
                results.files?.forEach { file ->
                    file.uri?.apply { album.add(this) }
                }
                sendResults(activity, album, callback)
            }

            override fun onError(code: Int, msg: String) {
                // The toast and the error callback are both run on the UI thread, whichever thread
                // the chooser reports from.
                activity.runOnUiThread {
                    if (!PermissionsManager.getInstance().hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                        // hint shown when storage read permission is missing
                        ToastHelper.showToast(2131821095)
                    }
                    callback.onError(code, msg)
                }
            }
        }
        handler.pickMedia(ChooseMediaParams(listOf("image"), source))
    }

    fun sendResults(
            context: Context, results: ArrayList<Uri>, callback: XBridgeProvider.BridgeCallback,
    ) {
        // Decoding and compressing bitmaps is kept off the main thread; start() runs the task
        // right away.
        object : BackgroundTask() {
            override fun run() {
                val resources = JSONArray()
                for (file in results) {
                    // Uris whose thumbnail fails are dropped, so resources can be shorter than the
                    // picked list. resource_id is the Uri string, which lets the page tell the
                    // entries apart.
                    encodeThumb(context, file)?.let {
                        try {
                            val resource = JSONObject()
                            resource.put("resource_id", file.toString())
                            resource.put("thumb_base64_data", it)
                            resources.put(resource)
                        } catch (e: JSONException) {
                        }
                    }
                }

                // When no thumbnail was produced, the result carries an empty resource list.
                try {
                    val result = JSONObject()
                    // The success code 1 is set both at the top level and inside data.
                    result.put("code", 1)
                    val data = JSONObject()
                    data.put("code", 1)
                    data.put("resources", resources)
                    result.put("data", data)
                    // The result is handed back on the main thread through the handler.
                    this@TakePhotoBridge.handler.post {
                        callback.onResult(result)
                        Logger.d("JSB", "takePhoto resources = \n $result")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }
}
