/*
 * Wires a list of VajraInfo items into a TransformersLayout. bind installs a click handler, then
 * hands over the data together with a holder factory. The factory makes holders for the
 * card_vajra_item layout. The click handler reads the clicked item's scheme by position and builds
 * a route from it. Each method first calls PatchProxy.proxy with its class's redirect field, and a
 * supported result replaces the normal path.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.binder

import android.content.Context
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.R
import com.bytedance.ultraman.generalcard.card.vajra2.TransformersLayout
import com.bytedance.mivezo.generalcard.card.vajra2.transformer.TransformerContext
import com.bytedance.mivezo.generalcard.card.vajra2.listener.OnItemClickListener
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersItemViewHolder
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersViewHolder
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersViewHolderFactory
import com.bytedance.mivezo.utils.stage.StageTimer
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.track.startTrackThread
import com.bytedance.mivezo.utils.track.withReferrerTrackNode

class TransformersBinder {
    companion object {
        /**
         * Passed to PatchProxy.proxy by bind; each nested class keeps its own separate redirect
         * field.
         */
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    class VajraHolderCreator(
        private val hostView: View?,
        private val data: List<VajraInfo>?,
        private val context: Context,
        private val transformerContext: TransformerContext
    ): TransformersViewHolderFactory<VajraInfo> {
        companion object {
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }

        /**
         * The layout resource id doubles as the view type, so the layout uses one id both to
         * inflate rootView and to pick this factory.
         */
        override fun getViewType(): Int = R.layout.card_vajra_item
        override fun createHolder(
            rootView: View
        ): TransformersViewHolder<VajraInfo> {
            val holderPatchResult: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(rootView), this, redirect, false, 4539)
            // A supported patch result is cast and returned as the holder; otherwise a
            // TransformersItemViewHolder is built around rootView with the shared
            // transformerContext.
            return if (holderPatchResult.isSupported) {
                holderPatchResult.result as TransformersViewHolder<VajraInfo>
            } else {
                TransformersItemViewHolder(rootView, transformerContext)
            }
        }

    }

    class ItemClickHandler(
        private val hostView: View?,
        private val data: List<VajraInfo>?,
        private val context: Context,
        private val transformerContext: TransformerContext
    ): OnItemClickListener {
        companion object {
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }

        override fun onItemClick(
            position: Int,
            view: View
        ) {
            val onItemClickPatchResult: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(position, view), this, redirect, false, 4538)
            // A supported patch result means the click was already handled, so nothing below runs.
            if (onItemClickPatchResult.isSupported) {
                return
            }
            // Tracking and navigation run only when isDebounced on hostView returns a non-null
            // value.
            if (hostView.isDebounced() != null) {
                CardTracker.trackChannelClick(view)
                // getOrNull yields a null scheme when data is null or position falls outside it,
                // for example position 5 with three items, and that null is passed to buildRoute.
                val scheme: String? = this.data?.getOrNull(position)?.scheme
                view.startTrackThread()
                    .addModel(StageTimer().apply { markStart("homepage_channel_click") })
                    .let { SmartRouter.buildRoute(context, scheme) }
                    .withReferrerTrackNode(view).a()
            }
        }
    }

    /**
     * 绑定模块数据
     */
    fun bind(
        context: Context,
        data: List<VajraInfo>?,
        recyclerView: TransformersLayout<VajraInfo>?,
        hostView: View?,
        transformerContext: TransformerContext
    ) {
        // The array holds nullable arguments, so arrayOf<Any?> is used here, unlike the
        // arrayOf<Any> in the two nested methods.
        val bindPatchResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                data,
                recyclerView,
                hostView,
                transformerContext
            ), this, redirect, false, 4540
        )
        // Binding is skipped entirely when a patch handled the call or there is no layout to fill.
        if (!bindPatchResult.isSupported && recyclerView != null) {
            // The listener is set before setData, and both helpers receive the same data list that
            // setData gets, so click positions index the list being shown.
            recyclerView.setListener(
                ItemClickHandler(
                    hostView,
                    data,
                    context,
                    transformerContext
                )
            ).setData(
                data,
                VajraHolderCreator(hostView, data, context, transformerContext)
            )
        }
    }

}
