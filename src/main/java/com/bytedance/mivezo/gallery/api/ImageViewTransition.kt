package com.bytedance.mivezo.gallery.api

import android.app.Activity
import android.view.ViewGroup
import org.json.JSONObject

/**
 * Lets the opener of the gallery add its own view over the images and take part in saving them.
 */
interface ImageViewTransition {
    fun createListenerHolder(activity: Activity, container: ViewGroup): ImageViewListenerHolder?

    fun onSaveClick(params: JSONObject)

    /**
     * True when the opener reports the save result itself.
     */
    fun handleSaveResult(success: Boolean): Boolean

    fun onSaveFinished(success: Boolean, params: JSONObject)
}
