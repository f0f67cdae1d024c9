/*
 * Callback for forwarded activity results, set on InternalObserverFragment by ChooseMediaHandler.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
