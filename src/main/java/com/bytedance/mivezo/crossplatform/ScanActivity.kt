/*
 * Base activity that adds QR scanning to a subclass's screen. onCreate calls initViews first, so
 * the subclass layout must contain a scan_btn view or the lookup right after fails. Tapping the
 * button launches the scanner at once if the camera permission is held; otherwise it asks for the
 * permission and launches after a grant. The scanned text returns through onActivityResult and is
 * handed to showResult.
 */
package com.bytedance.mivezo.crossplatform

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blikoon.qrcodescanner.QrCodeActivity

abstract class ScanActivity : AppCompatActivity() {

    private companion object {
        /**
         * The two codes differ so that the permission callback and the result callback each react
         * only to their own request.
         */
        const val CAMERA_REQUEST_CODE = 1001
        const val CAMERA_PERMISSION_REQUEST_CODE = 1002
    }

    /**
     * Called only for a successful scan that carries non-null text.
     */
    abstract fun showResult(result: String)

    /**
     * Must set the content view, because onCreate looks up scan_btn as soon as this returns.
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews(savedInstanceState)

        findViewById<AppCompatImageButton>(R.id.scan_btn).setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onCameraReady()
            } else {
                // The answer arrives in onRequestPermissionsResult. A denial leaves the screen
                // unchanged.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.CAMERA),
                    CAMERA_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    private fun onCameraReady() {
        // The scanner hands its text back through onActivityResult.
        startActivityForResult(Intent(this, QrCodeActivity::class.java), CAMERA_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // onCameraReady is called for this request only when the camera permission is granted.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            onCameraReady()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled scan or a missing extra shows nothing.
            if (resultCode == RESULT_OK) {
                data?.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")?.let {
                    Log.d("bullet", "scan uri: $it")
                    showResult(it)
                }
            }
        }
    }

}
