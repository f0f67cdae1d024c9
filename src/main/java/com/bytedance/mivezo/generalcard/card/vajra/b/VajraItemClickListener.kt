package com.bytedance.mivezo.generalcard.card.vajra.b

import android.view.View

/**
 * A fun interface, so callers can pass a lambda.
 */
fun interface VajraItemClickListener {
    fun onItemClick(position: Int, view: View)
}
