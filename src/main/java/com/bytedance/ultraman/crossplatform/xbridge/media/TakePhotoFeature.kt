package com.bytedance.ultraman.crossplatform.xbridge.media

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import java.lang.ref.WeakReference

/**
 * Takes a photo with the camera app and hands the saved picture to the callback. The camera's
 * result comes back through the observer fragment with request code 1.
 */
class TakePhotoFeature(
    private val activity: WeakReference<Activity>,
    private val fragmentRef: WeakReference<Fragment>,
    private val onFileSelected: ChooseMediaCallback
) : MediaFeature {

    override fun configure(params: ChooseMediaParams) {
        val activity = activity.get() ?: return
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(activity.packageManager) == null) {
            onFileSelected.onError(0, "cannot resolve activity")
            return
        }
        fragmentRef.get()?.startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, requestResult: Int, data: Intent?): Boolean {
        if (requestCode != 1) return false
        val bitmap = data?.extras?.get("data") as? Bitmap
        val activity = activity.get()
        if (requestResult == 0 || bitmap == null || activity == null) {
            onFileSelected.onError(0, "User cancelled")
            return true
        }
        val file = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val result = ChooseMediaResult()
        result.files = listOf(ChooseMediaResult.MediaFile(Uri.fromFile(file), file.absolutePath, file.length(), "image"))
        onFileSelected.onFilesSelected(result)
        return true
    }
}
