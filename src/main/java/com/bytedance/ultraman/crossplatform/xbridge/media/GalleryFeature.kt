/*
 * Runs the album branch of a media pick: it checks the storage permission, opens a system image
 * picker, and turns the picked content Uri into a single image result. configure records the count
 * limits and starts the permission check. When permission is present, either at once or through
 * the request callback, launchGallery fires a GET_CONTENT intent from the weakly held fragment
 * with request code 10003. The result comes back through onActivityResult, which checks the path
 * and queues a FileSelectionTask; that task reads the file length and hands the result to the
 * ChooseMediaCallback. Failures and cancels are reported to the same callback through onError.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.crossplatform.xbridge.media.util.UriPathUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

class GalleryFeature(
    private val activity: WeakReference<Activity>,
    private val fragmentRef: WeakReference<Fragment>,
    private val onFileSelected: ChooseMediaCallback
) :
    MediaFeature {

    /**
     * selectedUri and fileName are written only after a pick passes the path checks, and the task
     * receives these values as constructor arguments.
     */
    private var selectedUri: Uri? = null
    private var maxCount = 1
    private var displayName = ""
    private var multiple = true
    private var cachePath = ""
    private var enabled = true

    private var fileName = ""

    /**
     * Each accepted pick queues exactly one FileSelectionTask on this executor.
     */
    private val executor: ExecutorService =
        com.ss.android.ugc.aweme.m.f.a(
            com.ss.android.ugc.aweme.m.h.a(com.ss.android.ugc.aweme.m.k.SERIAL)
                .a("compressPhoto").a()
        )

    /**
     * 申请权限
     */
    private fun requestStoragePermission(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 4007).isSupported) return

        // When it is already granted, the picker opens directly.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchGallery(activity)
        } else {
            com.ss.android.ugc.aweme.j.b_2.a(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                object : com.ss.android.ugc.aweme.j.b_2.b_3 {
                    override fun a(
                        permissions: Array<out String>,
                        grantResults: IntArray
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(permissions, grantResults),
                                this,
                                changeQuickRedirect,
                                false,
                                4006
                            ).isSupported
                        ) {
                            return
                        }
                        // An empty grantResults array reports nothing: it neither launches the
                        // picker nor calls onError. A first entry of 0, which is
                        // PackageManager.PERMISSION_GRANTED, launches the picker through
                        // startGallery; any other value is reported as a rejection.
                        if (grantResults.isNotEmpty()) {
                            if (grantResults[0] == 0) {
                                startGallery(this@GalleryFeature, activity)
                            } else {
                                onFileSelected.onError(
                                    0,
                                    "Permission rejected"
                                )
                            }
                        }
                    }
                })
        }
    }

    override fun configure(params: ChooseMediaParams) {
        if (PatchProxy.proxy(
                arrayOf(params),
                this,
                changeQuickRedirect,
                false,
                4009
            ).isSupported
        ) return

        // For example, maxCount 3 gives multiple = true, while 1 or 0 gives false.
        maxCount = params.maxCount
        multiple = maxCount > 1

        val activity = this.activity.get() as Activity
        // Configuration ends by starting the permission check, which in turn opens the picker.
        requestStoragePermission(activity)
    }

    private fun launchGallery(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 4010).isSupported) return

        // When external storage is not mounted, the method returns without calling onError, so the
        // caller gets no callback in this case.
        if ("mounted" != Environment.getExternalStorageState()) {
            return
        }

        val intent = Intent()
        intent.type = "image/*"
        intent.action = "android.intent.action.GET_CONTENT"

        if (intent.resolveActivity(activity.packageManager) == null) {
            onFileSelected.onError(0, "cannot resolve activity")
            return
        }

        // Starting from the fragment delivers the result to that fragment, whose listener forwards
        // code 10003 back to this feature. If the fragment reference was cleared, nothing is
        // started.
        fragmentRef.get()?.startActivityForResult(intent, 10003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                requestCode,
                resultCode,
                data
            ), this, changeQuickRedirect, false, 4008
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        } else {
            // RESULT_CANCELED, or a missing Intent, is reported as a cancel.
            if (resultCode != Activity.RESULT_CANCELED && data != null) {
                // The activity is passed to UriPathUtils.getPath together with the content Uri to
                // get a file path.
                val result = activity.get()
                val contentUri = data.data
                val selectedImagePath = UriPathUtils.getPath(result, contentUri)
                // An empty or null path is reported as "Path empty". A path to a file that does
                // not exist is reported with the same message as a cancel.
                if (TextUtils.isEmpty(selectedImagePath)) {
                    onFileSelected.onError(0, "Path empty")
                    return true
                } else {
                    if (!File(selectedImagePath).exists()) {
                        onFileSelected.onError(
                            0,
                            "User cancelled"
                        )
                        return true
                    } else {
                        // Both values are stored and then the task is queued; every branch of this
                        // method returns true.
                        selectedUri = contentUri
                        fileName = selectedImagePath!!
                        executor.execute(FileSelectionTask(selectedUri, fileName, onFileSelected))
                        return true
                    }
                }
            } else {
                onFileSelected.onError(0, "User cancelled")
                return true
            }
        }
    }

    /**
     * Builds a one-element list that describes the picked image by Uri, path, byte length and the
     * type "image", then passes that list to the callback.
     */
    class FileSelectionTask(
        private val uri: Uri?,
        private val path: String?,
        callback: ChooseMediaCallback
    ) : Runnable {

        /**
         * Held weakly, so if the callback is no longer reachable when the task runs, the result is
         * dropped without any error.
         */
        private val callbackRef: WeakReference<ChooseMediaCallback> = WeakReference(callback)

        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    4005
                ).isSupported
            ) {
                return
            } else {
                // A null path produces no callback at all. File.length returns 0 if the file has
                // gone since the existence check.
                if (path != null) {
                    val length = File(path).length()
                    val files =
                        listOf(
                            ChooseMediaResult.MediaFile(
                                uri,
                                path,
                                length,
                                "image"
                            )
                        )
                    val callback = callbackRef.get()
                    if (callback != null) {
                        val result = ChooseMediaResult()
                        result.files = files
                        callback.onFilesSelected(result)
                    }

                }

            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * A static entry point that the permission callback uses to reach the private
         * launchGallery of the given feature.
         */
        private fun startGallery(feature: GalleryFeature, activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf(
                        feature,
                        activity
                    ), null, changeQuickRedirect, true, 4011
                ).isSupported
            ) {
                return
            } else {
                feature.launchGallery(activity)
            }
        }
    }

}
