/*
 * Holds one single-video search result and assembles its widgets when created. onCreate builds a
 * WidgetManager from the parent holder's fragment and this item view, and hands it the holder's
 * DataCenter. It then loads the video-control widget into the fl_video_control container and
 * subscribes to bottom-bar clicks. The steps must run in this order, because loading is skipped
 * while widgetManager is null. resolveInput turns raw input into an Aweme through AwemeExtractor.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.createDataCenter
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.AwemeExtractor
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.WidgetManager

class SingleVideoItemViewHolder(itemView: View) : CompositeViewHolder<Aweme>(itemView) {
    companion object {
        val patchRedirect: ChangeQuickRedirect? = null
    }

    private val widgetTypes: List<String> = listOf(
        "widget_type_bottom",
        "widget_type_video_control"
    )

    /**
     * Stays null when there is no parent holder or fragment, in which case no widget is loaded.
     */
    private var widgetManager: WidgetManager? = null

    /**
     * Created through createDataCenter and read only through the dataCenter getter, so every user
     * shares one instance.
     */
    private val dataCenterLazy: Lazy<DataCenter?> = createDataCenter()

    override fun onCreate() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9508).takeIf { it.isSupported }
            ?: run {
                setupWidgetManager()
                addVideoControlWidget()
                observeBottomClick()
            }
    }

    private fun observeBottomClick() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9511).takeIf { it.isSupported }
            ?: run {
                // Does nothing while dataCenter is null; otherwise registers an observer for the
                // feed_bottom_on_click key.
                dataCenter?.run {
                    observe(
                        "feed_bottom_on_click",
                        Observer {
                            PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 9506).takeIf {
                                it.isSupported
                            } ?: run {
                                val view = it.getValue<View?>()
                            }
                        }
                    )
                }
            }
    }

    private fun setupWidgetManager() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9513).takeIf {
            it.isSupported
        } ?: run {
            parentHolder?.fragment?.let {
                widgetManager = WidgetManager.of(it, itemView)
                // Giving the manager this holder's DataCenter lets widgets loaded afterwards share
                // it with observeBottomClick.
                widgetManager?.setDataCenter(dataCenter)
            }
        }
    }

    private fun addVideoControlWidget() {
        PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9507).takeIf {
            it.isSupported
        } ?: run {
            widgetManager?.let {
                // Only the widget_type_video_control entry has a branch, so it is the one widget
                // loaded; other entries pass through with no effect.
                widgetTypes.forEach { type ->
                    when (type) {
                        "widget_type_video_control" -> {
                            it.load(
                                itemView.findViewById<FrameLayout>(R.id.fl_video_control),
                                SearchVideoControlWidget()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun parseAweme(input: Any): Aweme? {
        val result = PatchProxy.proxy(
            arrayOf(input), this, patchRedirect, false, 9509
        )
        return if (result.isSupported) result.result as Aweme? else AwemeExtractor.extractAweme(
            input
        )
    }

    override fun resolveInput(input: Any): Aweme? {
        return parseAweme(input)
    }

    private val dataCenter: DataCenter?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9512)
            // The lazy value is built on first access and reused for the holder's lifetime.
            return if (result.isSupported) result.result as DataCenter? else dataCenterLazy.value
        }
}
