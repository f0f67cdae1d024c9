/*
 * A RecyclerView that shows a skeleton placeholder through SkeletonDiagramShadowUtils while it is
 * visible and stops it otherwise. onAttachedToWindow starts the skeleton when the view is already
 * visible at attach time. setVisibility starts or stops it on every visibility change. Each method
 * first asks PatchProxy and skips its body when the call is reported as supported.
 */
package com.bytedance.mivezo.channel.detail.card.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.skeletondiagram.SkeletonDiagramShadowUtils

class KyChannelCardLoadingStatusView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private fun showSkeleton() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2064
            ).isSupported
        ) {
            return
        }
        SkeletonDiagramShadowUtils.show(this)
    }


    private fun hideSkeleton() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2065
            ).isSupported
        ) {
            return
        }
        SkeletonDiagramShadowUtils.stop(this)
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2061
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        // A view that is already visible when it attaches gets its skeleton here. Otherwise it
        // waits for setVisibility(VISIBLE).
        if (visibility == View.VISIBLE) {
            showSkeleton()
        }
    }

    override fun setVisibility(visibility: Int) {
        if (PatchProxy.proxy(
                arrayOf(visibility),
                this,
                quickRedirect,
                false,
                2066
            ).isSupported
        ) {
            return
        }
        super.setVisibility(visibility)
        // The argument decides, not the view's effective on-screen state. VISIBLE always calls
        // show, even if the view is already visible or not yet attached, while INVISIBLE and GONE
        // both call stop.
        if (visibility == View.VISIBLE) {
            showSkeleton()
        } else {
            hideSkeleton()
        }
    }


}
