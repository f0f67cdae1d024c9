/*
 * Wraps a list of items of type T in a RecyclerView adapter that can add one loading row before
 * the data and one after it. Positions run as follows: an optional header at 0, then the data rows
 * shifted by headerCount, then the footer while footerVisible is 1. getItemViewType and
 * onBindViewHolder both rely on that layout, and subclasses only create and bind data rows through
 * the two abstract methods. The header and the footer share one holder class. The adapter keeps
 * the last holder made for each, plus the attached RecyclerView, so visibility changes can stop
 * loading and skip notifications during a layout pass.
 */
package com.bytedance.mivezo.m_album_feed.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DoubleColorBallAnimationView
import com.bytedance.mivezo.m_album_feed.R

abstract class TeenRecyclerHeaderAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        // Hotfix redirect hook consulted by PatchProxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * These two values route rows to the loading holder in onCreateViewHolder; every data row
         * gets view type 0 from getItemViewType.
         */
        private const val TYPE_HEADER = 10001
        private const val TYPE_FOOTER = 10002
    }

    /**
     * Holds 0 or 1, and is both the number of header rows and the offset subtracted from a
     * position to get a data index.
     */
    private var headerCount = 0

    /**
     * Starts at 1, so a new adapter shows a footer; setFooterVisible(true) is the only method here
     * that writes it.
     */
    private var footerVisible = 1

    private var headerRetryAction: (() -> Unit)? = null

    private var footerRetryAction: (() -> Unit)? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Last header holder built by onCreateViewHolder; setHeaderVisible calls stopLoading on it
     * when the header is removed.
     */
    private var headerViewHolder: TeenAlbumListLoadingViewHolder? = null

    private var footerViewHolder: TeenAlbumListLoadingViewHolder? = null

    /**
     * getItems hands out this same list, so callers who change it must notify the adapter
     * themselves; setItems swaps the reference.
     */
    private var items: MutableList<T> = mutableListOf()

    fun getItems(): MutableList<T> {
        return items
    }

    fun getHeaderCount(): Int {
        return headerCount
    }

    fun getFooterVisible(): Int {
        return footerVisible
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, index: Int)

    fun getDataCount(): Int {
        // Each PatchProxy call passes the arguments and a method id; when the proxy reports the
        // call as supported, its result replaces the body below.
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6235)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return items.size
    }

    private fun isRecyclerComputingLayout(): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6243)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // With no attached RecyclerView this answers true, so setHeaderVisible makes no change and
        // setFooterVisible sets the count without notifying.
        return recyclerView?.isComputingLayout ?: true
    }

    override fun getItemCount(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6246)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Example: 5 items, header shown and footer visible give 5 + 1 + 1 = 7 rows.
        return getDataCount() + headerCount + footerVisible
    }

    fun setHeaderRetryAction(retryAction: (() -> Unit)?) {
        headerRetryAction = retryAction
    }

    fun setFooterRetryAction(retryAction: (() -> Unit)?) {
        footerRetryAction = retryAction
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val patch = PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 6237)
        if (patch.isSupported) {
            return
        }
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun setFooterVisible(visible: Boolean) {
        val patch = PatchProxy.proxy(arrayOf<Any>(if (visible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6239)
        if (patch.isSupported) {
            return
        }
        // Only a change from 0 to 1 notifies; the footer slot follows the data, e.g. position 5 +
        // 1 = 6 with 5 items and a header.
        val footerInitialVisible = footerVisible
        if (visible) {
            val newFooterVisible = 1
            footerVisible = newFooterVisible
            if (footerInitialVisible != newFooterVisible) {
                // RecyclerView rejects notifications during a layout pass, so the insert is
                // dropped here while footerVisible stays 1.
                if (isRecyclerComputingLayout()) return
                notifyItemInserted(getDataCount() + headerCount)
            }
        } else {
            // Hiding leaves the row count alone and only calls stopLoading and showStatusView on
            // the footer holder, if one has been created.
            footerViewHolder?.run {
                stopLoading()
                showStatusView()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 6244)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return when {
            headerCount == 1 && position == 0 -> TYPE_HEADER
            // Using >= treats any position past the data as the footer; with 5 items and a header,
            // position 6 is the footer.
            footerVisible == 1 && position >= getDataCount() + headerCount -> TYPE_FOOTER
            else -> 0
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        val patch = PatchProxy.proxy(arrayOf<Any>(recyclerView), this, changeQuickRedirect, false, 6238)
        if (patch.isSupported) {
            return
        }
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so that later isRecyclerComputingLayout checks answer true until the adapter is
        // attached again.
        this.recyclerView = null
    }

    fun setItems(items: MutableList<T>?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(items), this, changeQuickRedirect, false, 6242)
        if (patch.isSupported) {
            return
        }
        // Null input and calls made during a layout pass are ignored, and the old list stays in
        // place.
        items ?: return
        if (recyclerView?.isComputingLayout == true) return
        this.items = items
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val patch = PatchProxy.proxy(arrayOf<Any>(holder), this, changeQuickRedirect, false, 6236)
        if (patch.isSupported) {
            return
        }
        super.onViewAttachedToWindow(holder)
        // Header and footer holders call startLoading each time they come on screen, and that also
        // invokes their retry callback, so each reappearance fires the action again.
        when (holder.itemViewType) {
            TYPE_HEADER, TYPE_FOOTER -> {
                (holder as? TeenAlbumListLoadingViewHolder)?.startLoading()
            }
        }
    }

    fun setHeaderVisible(visible: Boolean) {
        val patch = PatchProxy.proxy(arrayOf<Any>(if (visible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6241)
        if (patch.isSupported) {
            return
        }
        // The check comes first, so during layout or before attachment headerCount does not change
        // at all.
        if (isRecyclerComputingLayout()) return
        val headerCountInitial = headerCount
        if (visible) {
            headerCount = 1
            // Notifications happen only when the count actually changes, so repeated calls with
            // the same value are harmless.
            if (headerCountInitial != headerCount) {
                notifyItemInserted(0)
            }
        } else {
            headerCount = 0
            if (headerCountInitial != headerCount) {
                headerViewHolder?.stopLoading()
                notifyItemRemoved(0)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val patch = PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 6233)
        if (patch.isSupported) {
            return
        }
        when (getItemViewType(position)) {
            TYPE_HEADER, TYPE_FOOTER -> {}
            else -> {
                // Converts the adapter position to a data index: with a header, position 3 binds
                // item 2.
                bindItemViewHolder(holder, position - headerCount)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patch = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 6245)
        if (patch.isSupported) {
            return patch.result as RecyclerView.ViewHolder
        }
        // Header and footer inflate the same layout, and each takes the retry action current at
        // creation, so a later set call does not reach an existing holder.
        return when (viewType) {
            TYPE_HEADER -> {
                TeenAlbumListLoadingViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.layout_teen_album_roller_adapter, parent, false),
                        headerRetryAction
                ).also { headerViewHolder = it }
            }
            TYPE_FOOTER -> {
                TeenAlbumListLoadingViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.layout_teen_album_roller_adapter, parent, false),
                        footerRetryAction
                ).also { footerViewHolder = it }
            }
            else -> {
                createItemViewHolder(parent, viewType)
            }
        }
    }

    /**
     * retryCallback is fixed at construction and may be null, in which case startLoading only
     * calls loadingView.b().
     */
    class TeenAlbumListLoadingViewHolder(itemView: View, private val retryCallback: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private val loadingView: DoubleColorBallAnimationView = itemView.findViewById(R.id.teenLoading)

        private val statusContainer: FrameLayout = itemView.findViewById(R.id.loading_more_status)

        fun startLoading() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6231)
            if (patch.isSupported) {
                return
            }
            loadingView.b()
            // Runs on every startLoading call, right after loadingView.b().
            retryCallback?.invoke()
        }

        fun stopLoading() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6230)
            if (patch.isSupported) {
                return
            }
            loadingView.c()
        }

        fun showStatusView() {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6232)
            if (patch.isSupported) {
                return
            }
            // This only ever sets VISIBLE; no method in this holder hides the container again.
            statusContainer.visibility = View.VISIBLE
        }
    }
}
