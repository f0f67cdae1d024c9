/*
 * Serves the "uploadFile" bridge call: the page picks one image, which is uploaded, and the
 * server's JSON reply is returned. invoke builds the upload address from the upload_image_url
 * parameter, or a default, and adds a uid query when the tracker service knows a user. It then
 * finds the host Activity. pickAndUpload opens the image chooser and passes the first chosen Uri
 * to upload, which hands it to PictureUploader.uploadImage with an UploadCallback. Selection
 * problems arrive through callback.onError. Upload outcomes, success or failure, arrive through
 * callback.onResult.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Response
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaHandler
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaParams
import com.bytedance.ultraman.crossplatform.xbridge.media.ChooseMediaResult
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.ss.android.common.app.permission.PermissionsManager
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Web端上传文件
 */

class UploadFileBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PROTECT

    override val name: String
        get() = "uploadFile"

    override val isEnabled: Boolean
        get() = false

    override fun onDestroy() {
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        // The fallback address is used only when the page sends no upload_image_url.
        var uploadAddress = params.optString("upload_image_url","https://api.example/upload/image/")
        var bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java);
        var userId = bdtrackerService?.userId ?: "";
        if(!TextUtils.isEmpty(userId)){
            // For example, userId "42" yields the address followed by "?uid=42". A missing tracker
            // service or an empty id leaves the address unchanged.
            uploadAddress += "?uid=$userId"
        }
        var maxSelectNum = params.optInt("maxSelectNum",1);
        // As with other bridge calls, a non-Activity Context means the call is dropped and no
        // callback fires.
        val activity = providerFactory.get(Context::class.java) as? Activity
        if (null != activity) {
            pickAndUpload(activity, callback,"album",uploadAddress)
        }
    }

    private fun pickAndUpload(
            activity: Activity, callback: XBridgeProvider.BridgeCallback, source: String,uploadAddress: String
    ) {
        var handler: ChooseMediaHandler = object : ChooseMediaHandler(
                WeakReference(activity)) {
            // Null Uris are filtered out before the first remaining one is chosen.
            override fun onFilesSelected(results: ChooseMediaResult) {
                val album: ArrayList<Uri> = ArrayList()
                results.files?.forEach { file ->
                    file.uri?.apply { album.add(this) }
                }
                // Only the first selected image is uploaded. When no selected file has a Uri,
                // nothing is uploaded and the page gets an error.
                if(album.size > 0){
                    upload(activity,album[0],uploadAddress,callback)
                } else {
                    activity.runOnUiThread { callback.onError(0, "Path empty") }
                }
            }

            override fun onError(code: Int, msg: String) {
                // The permission check and toast run on the UI thread before the chooser's code
                // and message are passed to the page.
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

    private fun upload(context: Context,file:Uri,uploadAddress:String,callback: XBridgeProvider.BridgeCallback) {
        // "file" is passed along with the address. The upload's outcome is delivered
        // asynchronously to UploadCallback, not returned here.
        PictureUploader.uploadImage(context, file, uploadAddress, "file", UploadCallback(callback = callback))
    }

    /**
     * A nested class holding only the page callback. Both onFailure and onResponse report through
     * onResult and never through onError, so the page must tell them apart by whether "code" is
     * present.
     */
    class UploadCallback(private val callback: XBridgeProvider.BridgeCallback) : Callback<String> {
        @Override
        override fun onFailure(call: Call<String>?, e: Throwable?) {
            try {
                val result = JSONObject()
                // "$e" gives the throwable's string form, or "null" when e is null.
                result.put("result", "$e")
                callback.onResult(result)
            } catch (ex: Exception) {
            }
        }

        @Override
        override fun onResponse(call: Call<String>?, response: Response<String>?) {
            // The body must parse as a JSON object. A null or non-JSON body makes JSONObject
            // throw, and the catch below reports the exception as the result instead.
            try {
                val result = JSONObject()
                result.put("code", 1)
                val data = JSONObject()
                data.put("code", 1)
                val response_data = JSONArray()
                // The same body is parsed twice and stored under both keys. For example, the body
                // {"url":"x"} gives data.response = [{"url":"x"}] and data.data = [{"url":"x"}].
                response_data.put(JSONObject(response?.body() ?: ""))
                data.put("response", response_data)

                val tos_data = JSONArray();
                tos_data.put(JSONObject(response?.body() ?: ""))
                data.put("data", tos_data)
                result.put("data", data)
                Logger.d("JSB", "fetch success : $result");
                callback.onResult(result)
            } catch (e: Exception) {
                // On any parse error, the page receives an object holding only "result" with the
                // exception text.
                callback.onResult(JSONObject().put("result", "$e"))
            }
        }

    }
}
