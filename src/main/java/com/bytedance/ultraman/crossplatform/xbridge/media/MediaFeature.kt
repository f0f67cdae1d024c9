/*
 * Contract for each media source: configure starts the flow from params, and onActivityResult
 * receives the forwarded result.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.content.Intent

interface MediaFeature {
    fun configure(params: ChooseMediaParams)
    fun onActivityResult(requestCode: Int, requestResult: Int, data: Intent?): Boolean
}
