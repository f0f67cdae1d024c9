/*
 * A holder implements this to name the view that is measured; returning null skips that holder.
 */
package com.bytedance.mivezo.generalcard.recyclerview.visible_detect

import android.view.View

interface VisibleViewProvider {
    fun getView(): View?
}
