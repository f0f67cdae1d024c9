// Stand-in for the QR code scanner library's camera screen: there is no camera, so it hands back
// the text it was given (the "scan_text" extra, or the text set with setNextResult by a test or
// the launcher) as the scan result, or cancels when it has none.
package com.blikoon.qrcodescanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class QrCodeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = intent?.getStringExtra("scan_text") ?: nextResult
        nextResult = null
        if (text == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra(RESULT_KEY, text))
        }
        finish()
    }

    companion object {
        /** The key the scanned text comes back under. */
        const val RESULT_KEY = "com.blikoon.qrcodescanner.got_qr_scan_relult"

        @Volatile
        private var nextResult: String? = null

        /** The text the next scan reads. */
        @JvmStatic
        fun setNextResult(text: String?) {
            nextResult = text
        }
    }
}
