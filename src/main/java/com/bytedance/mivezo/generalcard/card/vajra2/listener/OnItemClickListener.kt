/*
 * Declares the callback for a clicked row's position and view.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.listener

import android.view.View

interface OnItemClickListener {
    fun onItemClick(
        position: Int,
        view: View
    )
}
