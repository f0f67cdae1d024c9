/*
 * Holds a view that only this class can set, and a private listener assigned through setListener.
 */
package com.bytedance.mivezo.gallery.api

import android.view.View

class ImageViewListenerHolder {

    var view: View? = null
        private set

    private var listener: ImageViewListener? = null

    fun setListener(listener: ImageViewListener) {
        this.listener = listener
    }
}
