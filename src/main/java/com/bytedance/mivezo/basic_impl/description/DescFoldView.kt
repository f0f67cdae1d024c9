/*
 * Folds a video description shown in a ScrollMentionTextView down to a line limit, and toggles it
 * open or closed with animations of height, button alpha and container padding. bindViews must run
 * first, because it caches the views, context and limit once and wires the toggle button.
 * bindAweme then cleans the description, renders it in full and registers a one-shot global-layout
 * pass. That pass truncates the text so that "..." and the button fit on the last allowed line,
 * and records the collapsed and expanded pixel heights. The click handler and restoreTextLater
 * both call animateToggle, which swaps the text, switches scroll mode and animates between
 * dstHeight and expandedHeight using the fields shared here.
 */
package com.bytedance.mivezo.basic_impl.description

import com.bytedance.mivezo.utils.TextSubstringUtils.substringSafely
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.mivezo.basic_impl.R
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.uikits.widgets.textview.ScrollMentionTextView
import com.bytedance.mivezo.utils.CharClassUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.TextSubstringUtils
import com.bytedance.mivezo.utils.MovementMethods.ClickSpanMovementMethod
import com.bytedance.mivezo.utils.MovementMethods.ClickableSpanMovement
import com.ss.android.ugc.aweme.base.utils.MainThreadUtils
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.utils.DebounceOnClickListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 视频描述的折叠与展开
 */
class DescFoldView {

    /**
     * 常量 constants
     */
    companion object {
        // 默认最多显示的行数
        private const val maxShown: Int = 4
    }

    /**
     * Line limit for the collapsed state. bindViews overwrites it, and it is used both as the
     * TextView's maxLines and as the truncation target in layoutDescription.
     */
    private var maxLines: Int = maxShown
    private var collapsedLines: Int = maxShown

    /**
     * Despite its name, this holds a pixel height per line: the posted pass in layoutDescription
     * sets it to dstHeight divided by the visible lines (180 px over 4 lines gives 45).
     * computeMaxLines and expandedHeight use it that way.
     */
    private var lineCount = 0
    /**
     * Pixel cap on the expanded height. When the text overflows it is lineCount times the measured
     * line count (45 × 10 = 450); when the text fits it is the view's current height.
     */
    private var maxLinesCap: Int = 0
    /**
     * Target height of the expand animation and start height of the collapse animation, computed
     * in animateToggle.
     */
    private var expandedHeight: Int = 0
    /**
     * Collapsed pixel height. It is first estimated as limit × lineHeight, then replaced after
     * layout by the measured height capped at the layout height plus 4.5 dp.
     */
    private var dstHeight = 0
    private var titleHeight: Int = 0
    private var totalLineCount = 0
    private var scrollState = 0

    /**
     * True when the expanded target height differs from maxLinesCap. It selects scrollable mode
     * and unconditional bottom padding in animateToggle.
     */
    private var isOverFlow = false

    private lateinit var context: Context
    private var descView: ScrollMentionTextView? = null
    private var descContainer: ViewGroup? = null

    /**
     * Holds the full, untruncated text captured before truncation. The click handler applies it
     * when expanding.
     */
    private var collapsedText: SpannableStringBuilder? = null
    /**
     * Holds the truncated text ending in "...". It is applied when collapsing, and toggling is
     * ignored until both texts are set.
     */
    private var expandedText: SpannableStringBuilder? = null
    private var toggleBtn: TextView? = null
    private var toggleBtnContainer: ViewGroup? = null
    private var isExpanded = false
    /**
     * Cached result of computeMaxLines. Zero means it is recomputed on the next expand, and
     * flushLayout clears it.
     */
    private var maxLineWhenExpanded: Int = 0

    /**
     * Set by markPendingRestore. flushLayout then posts a collapse back to the truncated text.
     */
    private var pendingLayout = false
    private var isCollapsed = false

    /**
     * Only the first call takes effect, because it is guarded by descView being null. Later calls
     * with a different view or maxLines are ignored.
     */
    fun bindViews(view: View, context: Context, maxLines: Int) {
        if (descView == null) {
            this.maxLines = maxLines
            this.context = context
            this.descView = view.findViewById(R.id.description_tv)
            this.descContainer = view.findViewById(R.id.description_view)
            this.contentGroup = view.findViewById(R.id.content_group)

            toggleBtn = view.findViewById(R.id.description_btn)
            toggleBtnContainer = view.findViewById(R.id.description_btn_container)
            // The 500 ms debounce drops repeated taps that would otherwise start a second toggle
            // while the 300 ms height animation runs.
            toggleBtnContainer?.setOnClickListener(object : DebounceOnClickListener(500) {
                override fun doClick(v: View) {
                    if (collapsedText == null || expandedText == null) {
                        return
                    }
                    // Direction is read from the button label: if it shows the "more" string, the
                    // next state is expanded and the full collapsedText is animated in; otherwise
                    // the truncated expandedText is restored.
                    isExpanded = toggleBtn!!.text ==
                            context.getString(R.string.desc_toggle_more)

                    if (isExpanded) {
                        animateToggle(collapsedText!!, isExpanded)
                    } else {
                        animateToggle(expandedText!!, isExpanded)
                    }
                }
            })
        }
    }

    /**
     * Mutates aweme.desc in place before rendering, so the model keeps the cleaned text.
     */
    fun bindAweme(aweme: Aweme?, view: View) {
        trimTrailingNewline(aweme)
        this.aweme = aweme
        renderDescription(view)
        scrollState = 0
        lastUpdateTime = 0
    }

    /**
     * Example: "a\n\n\nb\n\n" first collapses to "a\nb\n" and then loses its final newline, giving
     * "a\nb". A single trailing removal is enough because runs were already collapsed.
     */
    private fun trimTrailingNewline(aweme: Aweme?) {
        if (aweme == null) return

        aweme.desc = collapseBlankLines(aweme.desc)
        if (!TextUtils.isEmpty(aweme.desc)) {
            val descSb = StringBuilder(aweme.desc)
            // 去掉末尾换行
            if (descSb[descSb.length - 1] == '\n') {
                descSb.replace(descSb.length - 1, descSb.length, "")
                aweme.desc = descSb.toString()
            }
        }
    }

    // 将连续的多个\n替换为一个\n
    fun collapseBlankLines(source: String?): String? = source?.replace(Regex("\n{2,}"), "\n")

    private var aweme: Aweme? = null
    private var contentGroup: ViewGroup? = null

    /**
     * Order matters here. resetState clears the old text and flags, the new text is applied uncut
     * with maxLines set, and only then does layoutDescription register the listener that measures
     * it. The posted runnable runs later to undo the scroll, fixed height and paddings that an
     * earlier expanded state may have left.
     */
    private fun renderDescription(view: View) {
        val aweme = aweme ?: return
        val tv = descView ?: return
        val context = this.context

        // With no description the text is cleared and the content group hidden, and no layout pass
        // is registered.
        if (!hasDescription()) {
            applyDescriptionText("")
            setButtonVisibility(View.GONE)
            return
        }

        isCollapsed = false

        // INVISIBLE, unlike GONE, keeps the button laid out with a width, and measureEllipsisWidth
        // reads that width when reserving space on the last line.
        toggleBtn?.setVisibility(View.INVISIBLE)
        toggleBtnContainer?.setVisibility(View.INVISIBLE)
        // The label is reset to "more" because the click handler and restoreTextLater infer the
        // current state from this text.
        toggleBtn?.setText(context.getString(R.string.desc_toggle_more))

        if (isFoldingDisabled()) {
            toggleBtnContainer?.setVisibility(View.GONE)
            toggleBtn?.setVisibility(View.GONE)
        }

        tv.setMaxLines(maxLines)
        tv.setMinLines(0)
        tv.setIncludeFontPadding(false)

        setButtonVisibility(View.VISIBLE)
        resetState()

        applyDescriptionText(aweme.desc ?: "")

        // Taps on the container and accessibility clicks are forwarded to the toggle container, so
        // they go through the same debounced handler.
        val clickListener = object : View.OnClickListener {
            private fun clickFoldGroup(v: View) {
                if (toggleBtnContainer != null) {
                    toggleBtnContainer!!.performClick()
                }
            }

            override fun onClick(v: View) {
                clickFoldGroup(v)
            }
        }

        tv.setAccessibilityDelegate(AccessibilityClickDelegate(context, clickListener))
        descContainer?.setOnClickListener(clickListener)

        layoutDescription()

        view.post(object : Runnable {
            override fun run() {
                if (tv.scrollY != 0) {
                    tv.scrollY
                    tv.scrollTo(0, 0)
                }

                tv.setCanScroll(false)
                // Resetting to WRAP_CONTENT replaces any fixed height that the height animation
                // left on the view.
                tv.layoutParams.run {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    tv.layoutParams = this
                }
                tv.setPadding(tv.paddingLeft,
                    tv.paddingTop,
                    tv.paddingRight,
                    0)
                descContainer?.setPadding(0,
                    0,
                    0,
                    0)

                tv.setWidth(ScreenUtils.getScreenWidth(context))
                // The tag records the aid, so restoreTextLater can skip restoring when the view
                // has since been bound to another item.
                tv.tag = this@DescFoldView.aweme?.aid
                if (tv.y < 0) tv.y = 0f
            }
        })
    }

    /**
     * False when aweme is null or its desc is null or empty.
     */
    private fun hasDescription(): Boolean {
        return aweme?.desc?.isNullOrEmpty()?.not() ?: false
    }


    /**
     * With overflow the text scrolls inside its fixed height, the last line fades and taps on the
     * text go to the container; without overflow all three are undone.
     */
    private fun applyScrollMode(overflow: Boolean) {
        if (overflow) {
            descView?.setCanScroll(true)
            descView?.lastLineFadeEnable = true
            descView?.setOnClickListener { descContainer?.performClick() }
        } else {
            descView?.setCanScroll(false)
            descView?.lastLineFadeEnable = false
            descView?.setOnClickListener(null)
        }
    }

    /**
     * The listener removes itself before doing anything, so it runs once per bind even though the
     * text it sets causes further layouts.
     */
    private fun layoutDescription() {
        val context = this.context

        if (aweme == null) return
        val descTv = descView ?: return

        descTv.setSpanColor(descTv.currentTextColor)
        descTv.setSpanStyle(0)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // invalidate desc layout to fix high light span view hierarchy issue
            descContainer?.invalidate()
        }

        setMovementMethodFor(false)

        descTv.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val collapsedTextLimit = maxLines

                descTv.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The "show full" string's length (end) and that length plus one (lastCharIndex)
                // size how far the cut moves back from the end of the last allowed line.
                val desc = context.getString(R.string.video_show_full_desc)

                val end = desc.length
                val lastCharIndex = end + 1
                val originText = descTv.getText()
                // A line count of 0 means the text is not laid out yet. It is treated as exactly
                // the limit, which takes the no-fold branch.
                val lc = if (descTv.lineCount == 0) collapsedTextLimit else descTv.lineCount
                totalLineCount = lc
                // When the text fits, the button is hidden, the full text is saved, and the cap
                // becomes the current height; the posted setLines pins the height to the real line
                // count.
                if (lc <= collapsedTextLimit) { /*没有超过折叠行数，不做处理*/
                    onCollapsedStateChanged(false)
                    if (toggleBtnContainer != null && toggleBtnContainer!!.visibility != View.GONE) {
                        toggleBtnContainer!!.visibility = View.GONE
                    }
                    collapsedText = SpannableStringBuilder(SpannableString.valueOf(originText))
                    contentGroup?.requestLayout()
                    maxLinesCap = descTv.height
                    descTv.post(object : Runnable {
                        override fun run() {
                            if (descTv.lineCount != 0) {
                                descTv.setLines(descTv.lineCount)
                            }
                        }
                    })
                } else {/*超过折叠行数，减去额外的行数*/
                    onCollapsedStateChanged(true)
                    this@DescFoldView.collapsedLines = collapsedTextLimit

                    // 折叠后最后一行的结尾字符index
                    val lastLineTailIndex = if (descTv.layout != null) {
                        // The index is 0 when there is no layout yet, and truncation then starts
                        // from half the text length.
                        descTv.layout.getLineEnd(collapsedTextLimit - 1)
                    } else 0

                    val content = descTv.text
                    dstHeight = collapsedTextLimit * descTv.lineHeight

                    // Truncation runs only for SpannableString or SpannableStringBuilder content;
                    // for other text types this branch sets nothing further.
                    if (content is SpannableString || content is SpannableStringBuilder) {
                        var truncatedTextLength =
                            if (lastLineTailIndex == 0) content.length / 2 else lastLineTailIndex

                        // If getLineWidth fails, the width falls back to 0, so the remaining space
                        // equals the full view width.
                        val lastLineWidth = try {
                            if (descTv.layout != null) {
                                descTv.layout.getLineWidth(collapsedTextLimit - 1)
                            } else 0f
                        } catch (e: Exception) {
                            0f
                        }
                        // Free space on the last allowed line is compared with the width of the
                        // "..." suffix plus the toggle button.
                        val remainedSpacesWidth = descTv.width - lastLineWidth
                        val addonWidth = measureEllipsisWidth(descTv, "")
                        if (remainedSpacesWidth >= addonWidth) {
                            // 空余的空间够放下省略号和展开全文，直接不做处理
                        } else { // 不够放"展开全文"
                            // Example: if the "show full" string had 4 characters, lastCharIndex
                            // is 5. A last line ending at 120 gives middleIndex 115, and
                            // characters 115–117 are tested for an emoji; if they are one, the cut
                            // is 115, otherwise findFitLength's back-off is subtracted from 120.
                            if (truncatedTextLength >= lastCharIndex) {
                                val middleIndex = truncatedTextLength - lastCharIndex
                                // maybeMiddleIndex is checked against the content length before
                                // subSequence, so the emoji test never reads past the text.
                                val maybeMiddleIndex = middleIndex + 2

                                // 避免把两个字符组成的 emoji 截断
                                if (maybeMiddleIndex <= content.length && CharClassUtils.isEmoji(content.subSequence(middleIndex,
                                        maybeMiddleIndex)
                                        .toString()))
                                    truncatedTextLength = max(0, middleIndex)
                                else
                                    truncatedTextLength = max(0, truncatedTextLength - findFitLength(content, desc, end, truncatedTextLength))
                            } else {
                                // When the text is shorter than lastCharIndex, the emoji test is
                                // skipped and only the findFitLength back-off applies, clamped at
                                // 0.
                                truncatedTextLength = max(0, truncatedTextLength - findFitLength(content, desc, end, truncatedTextLength))
                            }
                        }

                        // A trailing newline is dropped so the appended "..." stays on the last
                        // line instead of starting a new one.
                        val collapseSpannableText: CharSequence =
                            content.substringSafely(0, truncatedTextLength).removeSuffix("\n")
                        var collapseDesc: SpannableStringBuilder =
                            SpannableStringBuilder(collapseSpannableText)
                                .append("...")

                        collapsedText = SpannableStringBuilder(SpannableString.valueOf(originText))

                        applyDescriptionText(collapseDesc)

                        notifyLayoutChanged()

                        // Three cases follow. Exactly the limit means trying to fit more
                        // characters into the leftover space; more than the limit means shrinking;
                        // fewer means keeping the text as is.
                        val actualLineCount = descTv.lineCount // 重设后行数
                        if (descTv.layout != null) {
                            if (actualLineCount == collapsedTextLimit) {
                                /*修正后最后一行尾巴没有行尾符，可以多容纳一些字符*/
                                // 1. 重新获得当前尾巴位置和剩余空间
                                val lastLineWidth = descTv.width - descTv.layout.getLineWidth(collapsedTextLimit - 1)
                                val lastCharsEnd =
                                    descTv.layout.getLineEnd(collapsedTextLimit - 1)// 最后一行字符的end
                                val lastCharsStart = descTv.layout.getLineStart(collapsedTextLimit - 1)
                                val tailLastLineWidth = descTv.layout.getLineWidth(collapsedTextLimit - 1)

                                // 计算剩下空白能放下多少个字符
                                val avgCharWidth =
                                    tailLastLineWidth / (lastCharsEnd - lastCharsStart)
                                val extraCharCount = ((lastLineWidth - addonWidth) / avgCharWidth).toInt()
                                val bestEnd =
                                    truncatedTextLength + extraCharCount

                                // Characters are added back only when the free space changed from
                                // the first measurement, the new end stays inside the last line,
                                // and the slack beyond the add-on exceeds one average character.
                                val newText =
                                    if (lastLineWidth != remainedSpacesWidth && bestEnd < lastCharsEnd && bestEnd > lastCharsStart && abs(
                                            lastLineWidth - addonWidth
                                        ) > avgCharWidth
                                    ) {/*有足够多的空间尝试塞进去字符*/
                                        // If the added range contains a newline, the extra text
                                        // would wrap, so the earlier cut is kept.
                                        if (extraCharCount > 0 && content.substringSafely(truncatedTextLength - 1,
                                                bestEnd).toString().contains("\n")) {
                                            // contain \n,reset
                                            collapseSpannableText
                                        } else
                                            content.substringSafely(0, bestEnd).removeSuffix("\n")
                                    } else collapseSpannableText

                                // The text is reapplied only when the fill step actually changed
                                // it.
                                if (!TextUtils.equals(newText, collapseSpannableText)) {
                                    collapseDesc = SpannableStringBuilder(newText).append("...")
                                    applyDescriptionText(collapseDesc)
                                    notifyLayoutChanged()
                                }
                            } else if (actualLineCount > collapsedTextLimit) {
                                /*修正后仍超出折叠行数，逐步缩短文本*/
                                val descContainerWidth = descTv.width
                                var shrunkText: CharSequence = collapseSpannableText
                                // At most four shrink passes run, and each recomputes from the
                                // current layout. The loop stops once the text has fewer lines
                                // than the limit, when a pass makes no change, or when the last
                                // line has room for the add-on.
                                for (i in 0 until 4) {
                                    if (descTv.layout.lineCount < collapsedTextLimit) {
                                        break
                                    }
                                    val lastCharsEnd =
                                        descTv.layout.getLineEnd(collapsedTextLimit - 1)// 最后一行字符的end
                                    val lastCharsStart = descTv.layout.getLineStart(collapsedTextLimit - 1)
                                    val tailLastLineWidth =
                                        descTv.layout.getLineWidth(collapsedTextLimit - 1)

                                    // 计算剩下空白能放下多少个字符
                                    val avgCharWidth =
                                        tailLastLineWidth / (lastCharsEnd - lastCharsStart + 1)
                                    val lastLineWidth =
                                        descContainerWidth - descTv.layout.getLineWidth(collapsedTextLimit - 1)
                                    val remainderWidth = lastLineWidth - addonWidth
                                    if (descTv.layout.lineCount > collapsedTextLimit || remainderWidth < 0 || remainderWidth < avgCharWidth) {
                                        var overEnd =
                                            lastCharsEnd - (abs(remainderWidth) / avgCharWidth).roundToInt()
                                        val preLine = collapsedTextLimit - 2
                                        // If the cut would fall before the end of the previous
                                        // line, and that line has room for the add-on plus one
                                        // character, the cut snaps to that line's end.
                                        if (preLine >= 0) {
                                            val preCharsEnd =
                                                descTv.layout.getLineEnd(preLine)
                                            val preRemainderWidth =
                                                descContainerWidth - descTv.layout.getLineWidth(preLine) - addonWidth
                                            if (overEnd < preCharsEnd && preRemainderWidth >= avgCharWidth) {
                                                overEnd = preCharsEnd
                                            }
                                        }

                                        // Shrinking is cumulative, because each pass cuts the
                                        // already shortened shrunkText.
                                        shrunkText = shrunkText.substringSafely(0,
                                            overEnd)
                                            .removeSuffix("\n")

                                        // An unchanged result means no progress, so the loop ends
                                        // rather than repeating the same cut.
                                        if (TextUtils.equals(shrunkText, collapseSpannableText)) {
                                            break
                                        }

                                        collapseDesc = SpannableStringBuilder(shrunkText).append("...")
                                        applyDescriptionText(collapseDesc)
                                        // 重新绘制一下
                                        notifyLayoutChanged()
                                    } else {
                                        break
                                    }
                                }
                            } else {
                                notifyLayoutChanged()
                            }
                        }

                        showDescription(collapseDesc, collapsedText, noAnim = false, force = false)

                        // The truncated text is kept for the collapse path.
                        expandedText = collapseDesc
                        descTv.setSpanColor(descTv.currentTextColor)

                        // After layout, the real collapsed height replaces the estimate. Example:
                        // 180 px over 4 lines gives 45 px per line, and 10 measured lines give a
                        // cap of 450.
                        descTv.post(object : Runnable {
                            override fun run() {
                                dstHeight = descTv.height
                                val margin = DensityUtils.dpToPx(4.5)
                                // 若 dstHeight 大于 actualHeight(含margin)，则用 actualHeight 作为 dstHeight
                                val actualHeight = margin + (descTv.layout?.height ?: 0)
                                if (descTv.layout != null) {
                                    if (dstHeight > actualHeight) dstHeight = actualHeight
                                }
                                val visibleLines = if (descTv.lineCount == 0) collapsedTextLimit else descTv.lineCount
                                lineCount = (dstHeight / visibleLines)
                                maxLinesCap = lineCount * lc
                                contentGroup?.requestLayout()
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * If markPendingRestore was called, a collapse is posted back; the cached expanded height and
     * the timestamp are cleared either way.
     */
    fun flushLayout() {
        if (pendingLayout) {
            restoreTextLater()
        }
        pendingLayout = false
        maxLineWhenExpanded = 0
        lastUpdateTime = 0
    }

    /**
     * The restore is skipped when the view's tag no longer matches the bound aid, or when the
     * label already reads "more". Otherwise it collapses with noAnim false, so the text is set at
     * once rather than after 250 ms.
     */
    private fun restoreTextLater() {
        descView?.post(object : Runnable {
            override fun run() {
                if (collapsedText == null || expandedText == null) {
                    return
                }
                if (descView?.tag != aweme?.aid || toggleBtn?.text == context.getString(R.string.desc_toggle_more)) {
                    return
                }

                animateToggle(expandedText!!, false, false)
            }
        })
    }

    private fun resetState() {
        applyDescriptionText("")
        collapsedLines = maxShown
        isOverFlow = false
        isExpanded = false
    }

    fun markPendingRestore() {
        pendingLayout = true
        lastUpdateTime = 0
    }

    fun markPending() {
        lastUpdateTime = 0
        descView?.post(DescFoldRunnable)
    }

    /**
     * Example: 45 px per line gives 450 − round(13.5) = 436, clamped by maxLinesCap; with a cap of
     * 450 the result is 436, and with a cap of 300 it is 300.
     */
    private fun computeMaxLines(): Int {
        var size = lineCount

        size *= 10
        size -= (0.3 * lineCount).roundToInt()
        return min(size, maxLinesCap)
    }

    private fun isFoldingDisabled(): Boolean {
        return false
    }

    private fun notifyLayoutChanged() {
    }

    private fun setButtonVisibility(visibility: Int) {
        contentGroup?.setVisibility(visibility)
    }

    /**
     * True selects ClickableSpanMovement for the expanded text, false the shared
     * ClickSpanMovementMethod instance. An IndexOutOfBoundsException while setting it is
     * swallowed.
     */
    private fun setMovementMethodFor(span: Boolean) {
        try {
            descView?.movementMethod =
                (if (span) ClickableSpanMovement else ClickSpanMovementMethod.getInstance())
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    private var lastUpdateTime = 0L

    private fun applyDescriptionText(desc: CharSequence) {
        //避免crash;
        try {
            descView?.text = desc
        } catch (e: Exception) {
        }
    }

    /**
     * The measured string is "... " followed by the decimal length of endSpaces (with "" this is
     * "... 0"). The toggle button's width is added, and it counts as 0 before the button is laid
     * out.
     */
    private fun measureEllipsisWidth(tv: ScrollMentionTextView, endSpaces: String): Int {
        val suffix = "... " + endSpaces.length
        val suffixWidth = tv.paint.measureText(suffix).roundToInt()
        val btnWidth = if (isFoldingDisabled()) 0 else
            toggleBtn?.width ?: 0

        return suffixWidth + btnWidth
    }

    /**
     * Makes the toggle button and its container visible, and records the button height in
     * titleHeight (0 if there is no button).
     */
    private fun showDescription(foldText: SpannableStringBuilder, expandText: SpannableStringBuilder?, noAnim: Boolean, force: Boolean) {
        isCollapsed = true

        toggleBtnContainer?.visibility = View.VISIBLE
        toggleBtn?.setVisibility(View.VISIBLE)

        if (isFoldingDisabled()) {
            toggleBtnContainer?.visibility = View.GONE
            toggleBtn?.visibility = View.GONE
        }

        //动画判断更新高度
        titleHeight = toggleBtn?.let {
            it.height
        }?.toInt() ?: 0
    }

    /**
     * Returns how many characters to move the cut back. It measures the "show full" string and the
     * last end characters before length, and returns end if measuring throws. With end = 4 it
     * returns 5 when that tail is narrower than the string and 3 otherwise, because currentWidth
     * stays fixed in the loop.
     */
    private fun findFitLength(content: CharSequence, desc: String, end: Int, length: Int): Int {
        var count = end
        var readMoreWidth = 0f
        var currentWidth = 0f
        try {
            readMoreWidth = descView!!.paint.measureText(desc)
            //初始化长度的文本宽度
            currentWidth = descView!!.paint.measureText(content.substringSafely(length - end,
                length).toString())
        } catch (ignored: Exception) {
            return end
        }

        while (count >= 3) { //代表"..."
            if (currentWidth < readMoreWidth) {
                return count + 1
            }
            count--
        }

        return count + 1
    }

    /**
     * Does nothing unless the toggle container is visible and descView exists. When collapsing
     * with noAnim true (the click path), the truncated text is applied 250 ms later and again in
     * onAnimationEnd, so the full text stays visible while the height shrinks; the boundAweme
     * check drops both updates if the item was rebound meanwhile.
     */
    private fun animateToggle(text: SpannableStringBuilder,
                              ex: Boolean,
                              noAnim: Boolean = true) {
        if (toggleBtnContainer == null || toggleBtnContainer?.visibility != View.VISIBLE) {
            return
        }

        if (descView == null) return

        isExpanded = ex
        val boundAweme = aweme
        if (!ex && noAnim) {
            // 延迟到动画结束后再设置文本
            MainThreadUtils.postDelayed({
                if (aweme === boundAweme) {
                    applyDescriptionText(text)
                    notifyLayoutChanged()
                }
            }, 250)
        } else applyDescriptionText(text)

        // 更改内容后需要重新滚动到最前面
        descView?.scrollTo(0, 0)
        setMovementMethodFor(ex)

        // 展开收起的最新动画高度;
        val finalHeight = if(ex) {
            if(maxLineWhenExpanded == 0)
                maxLineWhenExpanded = computeMaxLines()
            maxLineWhenExpanded
        } else dstHeight
        isOverFlow = ex && finalHeight != maxLinesCap
        if(ex || !noAnim)
            notifyLayoutChanged()

        // only checked for null below; the padding itself is animated
        var paddingAction: (() -> Unit)? = null
        var bottomPadding = 0

        if (ex) {
            // Example: a 60 px button plus 4 dp (12 px at 3×) gives 72; with lineCount 45 this
            // adds |72 − 45| = 27, so a 436 px target becomes 463.
            bottomPadding = toggleBtn!!.height + UIUtils.dip2Px(context, 4f).toInt()
            expandedHeight = finalHeight + abs(bottomPadding - lineCount)

            var lastLineStart: Int
            var lastLineEnd: Int
            var layout: Layout?

            lastLineStart = 0
            lastLineEnd = 0
            val lastLineCount = descView?.lineCount?:0
            layout = descView?.layout
            if (descView != null && layout != null) {
                lastLineStart = layout.getLineStart(lastLineCount - 1)
            }

            layout = descView?.layout
            if (descView != null && layout != null) {
                lastLineEnd = layout.getLineEnd(lastLineCount - 1)
            }

            val containerWidth:Float = descView?.width?.toFloat()?:0f
            var tvWidth = 0f
            val descPaint = descView?.paint
            if (descView != null && descPaint != null)
                tvWidth = descPaint.measureText(descView!!.text, lastLineStart, lastLineEnd)

            val lastLineEndX = containerWidth - tvWidth

            if (!isOverFlow) {
                applyScrollMode(false)
                // 最后一行放不下按钮时需要底部留白
                if (lastLineEndX < (toggleBtn?.width ?: 0)) {
                    paddingAction = { descContainer?.setPadding(0, 0, 0, bottomPadding) }
                }
            } else {
                applyScrollMode(true)
                paddingAction = { descContainer?.setPadding(0, 0, 0, bottomPadding) }
            }
        } else {
            applyScrollMode(false)
            // The current bottom padding is captured for the collapse animation before the padding
            // is reset to zero.
            bottomPadding = descContainer?.paddingBottom ?: 0
            descContainer?.setPadding(0,
                0,
                0,
                0)
        }

        // Clicks on the button container and the text are disabled while the height animates and
        // re-enabled at its end; on collapse the truncated text is also applied then, if the same
        // item is still bound.
        val animatorListenerAdapter = object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (toggleBtnContainer != null) {
                    toggleBtnContainer?.isClickable = false
                }
                if (descView != null)
                    descView?.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!ex && aweme === boundAweme)
                    applyDescriptionText(text)
                toggleBtnContainer?.isClickable = true
                descView?.isClickable = true
                animation?.removeListener(this)
            }
        }

        if (ex) {
            val animators = ArrayList<Animator>(2)
            // The height animates for 300 ms while the button fades out over 50 ms, switches its
            // label once faded, and fades back in from a task posted 50 ms later.
            animators.add(AnimatorHelper.animateHeight(descView,
                dstHeight,
                expandedHeight,
                300,
                animatorListenerAdapter))
            animators.add(AnimatorHelper.animateAlpha(toggleBtn, 1f, 0f, 50, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    toggleBtn?.setText(R.string.desc_collapse)
                }
            }))
            // Padding animates only when a padding step was chosen above and the padding is
            // non-zero.
            if (paddingAction != null && bottomPadding != 0) {
                animators.add(AnimatorHelper.animatePadding(descContainer,
                    0,
                    bottomPadding,
                    300,
                    null))
            }
            AnimatorHelper.playAnimators(animators)

            // delay the alpha fade-in
            MainThreadUtils.postDelayed({
                AnimatorHelper.animateAlpha(toggleBtn, 0f,
                    1f,
                    50,
                    null).start()
            }, 50)
        } else {
            val animators = ArrayList<Animator>(2)
            animators.add(AnimatorHelper.animateHeight(descView,
                expandedHeight,
                dstHeight,
                300,
                animatorListenerAdapter))
            animators.add(AnimatorHelper.animateAlpha(toggleBtn, 1f, 0f, 50, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    toggleBtn?.setText(R.string.desc_toggle_more)
                }
            }))
            val paddingBottom = bottomPadding
            // On collapse, a non-zero captured padding animates back to 0 over 50 ms.
            if (paddingBottom != 0)
                animators.add(AnimatorHelper.animatePadding(descContainer,
                    paddingBottom,
                    0,
                    50,
                    null))
            AnimatorHelper.playAnimators(animators)

            // delay the alpha fade-in
            MainThreadUtils.postDelayed({
                AnimatorHelper.animateAlpha(toggleBtn, 0f,
                    1f,
                    50,
                    null).start()
            }, 50)
        }
    }

    private fun onCollapsedStateChanged(isCollapsed: Boolean) {

    }
}
