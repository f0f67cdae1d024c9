/*
 * An overlay panel for typing and submitting a search request, with a width counter and tracking.
 * bindListeners runs the parent setup first. It then gets the shared WikiSearchVM when the context
 * is a KyBaseActivity, wires the close, submit and text-change handlers, and attaches the root
 * container to rootTrackNode. show sets the view model's needRefresh flag and onHidden clears it.
 * The maximum input length comes from a guarded integer lookup that can return a configured value
 * when reading the resource fails.
 */
package com.bytedance.mivezo.m_wiki.widget

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.sysoptimizer.java.ResourcesProtector
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.TextLengthFilter
import com.bytedance.mivezo.uikits.utils.TextWidthCalculator
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.widgets.OverlayPanelLayout
import com.bytedance.ultraman.utils.addAfterTextChangeListener
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.SpannableColorHelper.setColor
import com.bytedance.ultraman.utils.visibleOrGone
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setParentTrackNode
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.NetworkUtils

class WikiSearchView(
    ctx: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : OverlayPanelLayout(ctx, set, i) {

    /**
     * Either assigned from outside or created on the first read of rootTrackNode.
     */
    var trackNode: UpdatableTrackNode? = null

    private val rootTrackNode: UpdatableTrackNode
        get() = trackNode ?: UpdatableTrackNode().also { trackNode = it }

    override fun getRealContentRes(): Int {
        return R.layout.wiki_pb_search_view_content_area
    }

    /**
     * Stays null when the context is not a KyBaseActivity, and the needRefresh updates are then
     * skipped.
     */
    private var searchViewModel: WikiSearchVM? = null

    override fun onHidden() {
        searchViewModel?.needRefresh = false
    }

    /**
     * Stores the current edit text as the "content" field of the submit button's track model, then
     * reports the submit click from that button, so the report carries the typed text.
     */
    private fun stopAnimations() {
        findViewById<DmtTextView>(R.id.submitBtn).setTrackModel(createTrackModel {
            put("content", findViewById<DmtEditText>(R.id.editText).text.toString())
        })

        SearchTrackReporter.sendSearchUrgencySubmitClick(
            findViewById(R.id.submitBtn)
        )
    }

    override fun show() {
        super.show()
        searchViewModel?.needRefresh = true
        focusEditText(findViewById(R.id.editText))
    }

    private fun inflateLayout() {

        // 计算最大长度
        val maxLength =
            context.resources.getIntegerSafeOutside(R.integer.wiki_pb_search_view_et_limit_count)

        findViewById<ImageView>(R.id.wiki_pb_search_view_close).setOnClickListener {
            it.isDebounced()?.let { this@WikiSearchView.dismiss() }
        }

        findViewById<DmtTextView>(R.id.submitBtn).apply {
            setOnClickListener {
                it.isDebounced()?.let {
                    // 提交时要判断网络
                    val hasNetwork = NetworkUtils.isNetworkAvailable(this@WikiSearchView.context)

                    // With no network the click only shows an error toast and returns, so the
                    // panel stays open and nothing is reported.
                    if (!hasNetwork) {
                        ToastHelper.showToast(R.string.wiki_pb_network_error)
                        return@setOnClickListener
                    }

                    stopAnimations()
                    dismiss()
                    ToastHelper.showToast(R.string.wiki_pb_fetch_date_after_fix_toast)
                }
            }
        }

        findViewById<DmtEditText>(R.id.editText).apply {
            // Limits input to maxLength with TextLengthFilter. The counter is fed
            // TextWidthCalculator.countWidth, not the character count.
            filters = arrayOf(TextLengthFilter(maxLength))
            // After each change the clear container is shown only while the field is empty and
            // hidden once it has text, and then the counter is refreshed.
            this.addAfterTextChangeListener { text ->

                if (text.isNotEmpty()) {
                    this@WikiSearchView.findViewById<View>(R.id.search_view_clear_container).visibleOrGone(
                        false
                    )
                } else {
                    this@WikiSearchView.findViewById<View>(R.id.search_view_clear_container).visibleOrGone(
                        true
                    )
                }

                updateLengthText(TextWidthCalculator.countWidth(text), maxLength)
            }
        }
        // Fills the counter before any typing so it starts at zero out of maxLength.
        updateLengthText(0, maxLength)

        // 防止穿透
        findViewById<View>(R.id.search_view_clear_container).setOnClickListener { }
    }

    override fun bindListeners() {
        super.bindListeners()

        searchViewModel = (context as? KyBaseActivity)?.let { WikiSearchVM.getInstance(it) }
        inflateLayout()
        findViewById<ConstraintLayout>(R.id.rootContainer).setParentTrackNode(
            rootTrackNode
        )
    }

    /**
     * Makes a node created for the given view the parent of trackNode, and does nothing while
     * trackNode is still null.
     */
    fun trackView(view: View) {
        trackNode?.setParentTrackNode(TrackHelper.NodeRegistry.createViewNode(view))
    }

    /**
     * Builds the counter text from currentLength and maxLength. Only on exact equality, for
     * example 20 of 20, is the warning color applied, from index 0 up to where the reach-max
     * string starts within that text.
     */
    private fun updateLengthText(currentLength: Int, maxLength: Int) {
        val txt = getFormattedString(
            R.string.wiki_pb_search_view_et_limit_txt,
            currentLength,
            maxLength
        )

        val sp = SpannableString(txt)
        // 设置已输入到字符为警告色
        if (currentLength == maxLength) {
            val start = txt.indexOf(getStringById(R.string.wiki_pb_search_view_et_reach_max), 0)
            sp.setColor(R.color.wiki_pb_color_ff4865, 0, start)
        }

        findViewById<DmtTextView>(R.id.lengthTv).text = sp
    }

    companion object {
        // 读取整型资源；命中保护配置且读取异常时，按调用栈匹配返回配置的兜底值
        @JvmStatic
        @Throws(Resources.NotFoundException::class)
        fun Resources.getIntegerSafeOutside(id: Int): Int {
            // With no protection config for id this is a plain getInteger. With a config, a forced
            // failure (mockCrash) or any real error is caught, and the first min(stack size,
            // mMaxStep) frames of that error are searched for the configured class and method. For
            // example, mMaxStep 5 with a 12-frame trace checks frames 0 to 4. A match returns
            // mReturnIdWhenException. Otherwise getInteger runs again and may throw to the caller.
            val matchConfig = ResourcesProtector.getMatchConfig(id) ?: return getInteger(id)
            try {
                if (matchConfig.mockCrash) {
                    throw Resources.NotFoundException("unknown resource from mocked")
                }
                return getInteger(id)
            } catch (e: Throwable) {
                val stackTrace = e.stackTrace
                val min = Math.min(stackTrace.size, matchConfig.mMaxStep)
                for (level in 0 until min) {
                    val element = stackTrace[level] ?: continue
                    if (matchConfig.mProtectClassName.equals(element.className) &&
                        matchConfig.mProtectMethodName.equals(element.methodName)
                    ) {
                        Log.d(
                            "ResProtector",
                            "return admin result " + matchConfig.mReturnIdWhenException + ", level = " + level
                        )
                        return matchConfig.mReturnIdWhenException
                    }
                }
                return getInteger(id)
            }
        }
    }
}
