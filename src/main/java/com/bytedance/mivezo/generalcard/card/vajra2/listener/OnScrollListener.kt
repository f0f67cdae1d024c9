/*
 * Declares callbacks for RecyclerView scroll offsets and scroll state changes, where the state may
 * be null.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.listener

import androidx.recyclerview.widget.RecyclerView

interface OnScrollListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int?)
}
