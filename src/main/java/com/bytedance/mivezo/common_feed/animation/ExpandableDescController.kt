/*
 * Shows a feed item's description cut to a fixed number of lines ending in "..." next to a toggle
 * label, and animates between that collapsed text and the full text. bindViews must run first to
 * find the views and wire the toggle. bind then loads an Aweme, and setupDescLayout waits for one
 * global layout pass to measure lines and build fullText, collapsedText, collapsedHeight,
 * lineCount and fullHeight. A toggle click reads the label to pick a direction and calls
 * onToggleClick, which swaps the text, changes movement method and scrolling, and plays height,
 * alpha and padding animators through AnimatorHelper. reset followed by restoreIfPending collapses
 * an expanded description later, and release posts a cache release. Each method first calls
 * PatchProxy.proxy and returns early, or returns the proxied result, when isSupported is set.
 */
package com.bytedance.mivezo.common_feed.animation

import com.bytedance.mivezo.utils.TextSubstringUtils.substringSafely
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.uikits.widgets.textview.ScrollMentionTextView
import com.bytedance.mivezo.utils.CharClassUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.TextSubstringUtils
import com.bytedance.mivezo.utils.MovementMethods.ClickSpanMovementMethod
import com.bytedance.mivezo.utils.MovementMethods.ClickableSpanMovement
import com.ss.android.ugc.aweme.base.utils.MainThreadUtils
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.utils.TypeAdapter2
import kotlin.math.roundToInt

/**
 * One instance serves one item view. bindViews stores the views once and ignores later calls,
 * while bind may be called again and again to show another Aweme in the same views.
 */
class ExpandableDescController {
    private var aweme: Aweme? = null
    private var clickContainer: ViewGroup? = null
    private var collapseContainer: ViewGroup? = null
    private var descView: ScrollMentionTextView? = null
    private var expandHeight = 0
    private var expanded = false
    private var fullHeight = 0
    private var fullText: SpannableStringBuilder? = null
    private var lastPosition = 0
    private var lineCount = 0
    private var lineLimit = 4
    private var needsFade = false
    private var pendingRefresh = false
    private var rootView: View? = null
    private var savedHeight = 0
    private var visible = false
    private var collapsedHeight = 0
    private var clickTime: Long = 0
    private lateinit var mContext: Context
    private var toggleContainer: ViewGroup? = null
    private var toggleText: TextView? = null
    private var lastLineCount = 0
    private var collapsedLines = 4
    private var collapsedText: SpannableStringBuilder? = null
    private var textHeight = 0

    companion object {

        /**
         * Passed to every PatchProxy.proxy call in the outer class and in its anonymous listeners
         * and runnables; it is null unless assigned from outside.
         */
        @JvmField
        var patchRedirect : ChangeQuickRedirect? = null

    }

    /**
     * Holds no state, so release can post the single lazy instance every time instead of
     * allocating a new Runnable; when the view runs it, AnimatorHelper.releaseCaches is called.
     */
    class AnimationResetRunnable : Runnable {
        companion object{

            @JvmField
            var changeQuickRedirect  : ChangeQuickRedirect? = null
            val  instance by lazy{
                AnimationResetRunnable()
            }
        }

        override fun run() {
            if(PatchProxy.proxy(arrayOf<Any?>(),this, changeQuickRedirect,false,3156).isSupported) return
            AnimatorHelper.releaseCaches()
        }
    }

    /**
     * Returns at once when descView is already set, so the views, context and collapsedLines from
     * the first call stay for the life of the instance. Calling bind before this leaves the views
     * untouched, because updateDescView does nothing while descView is null.
     */
    fun bindViews(rootView: View, context: Context, collapsedLines: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(rootView, context, collapsedLines),this, patchRedirect,false,3163).isSupported) return
        if (this.descView != null) {
            return
        }
        this.collapsedLines = collapsedLines
        this.rootView = rootView
        this.mContext = context
        this.descView = rootView.findViewById<ScrollMentionTextView>(R.id.desc)
        this.clickContainer = rootView.findViewById(R.id.click_container)
        this.collapseContainer = rootView.findViewById(R.id.container)
        this.toggleText = rootView.findViewById(R.id.tv_collapse)
        this.toggleContainer = rootView.findViewById(R.id.collapse_container)
        toggleContainer?.let {
            toggleContainer ->
            toggleContainer.setOnClickListener(object : TypeAdapter2(500L) {
                override fun doClick(view: View?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(view),this, patchRedirect,false,3143).isSupported) return
                    // The click does nothing until setupDescLayout has built both fullText and
                    // collapsedText, which happens only after the first layout pass finds more
                    // lines than collapsedLines.
                    val fullText = this@ExpandableDescController.fullText

                    if (fullText != null) {
                        val collapsedText = this@ExpandableDescController.collapsedText
                        if (collapsedText != null) {
                            val currentCollapsed = toggleText
                            // The direction comes from the label text. If it reads the expand
                            // string, the click expands and shows fullText. Any other label
                            // collapses to collapsedText. updateDescView resets the label to
                            // expand, so the first click on a newly bound item always expands.
                            this@ExpandableDescController.expanded = currentCollapsed!!.text == mContext.getString(R.string.expand)
                            if (this@ExpandableDescController.expanded) {
                                onToggleClick(fullText, this@ExpandableDescController.expanded)
                            } else {
                                onToggleClick(collapsedText, this@ExpandableDescController.expanded)
                            }
                        }
                    }
                }
            })
        }
    }

    fun bind(aweme: Aweme?, rootView: View) {
        if(PatchProxy.proxy(arrayOf<Any?>(aweme, rootView),this, patchRedirect,false,3166).isSupported) return
        // The desc is cleaned before it is stored, so hasDesc and setDescText in updateDescView
        // see the trimmed text.
        trimTrailingNewline(aweme)
        this.aweme = aweme
        updateDescView(rootView)
        // lastPosition and clickTime are cleared after the view update, for each newly bound item.
        this.lastPosition = 0
        this.clickTime = 0L
    }

    /**
     * Changes the Aweme's desc in place. Runs of newlines shrink to one, then a single trailing
     * newline is dropped. Example: "a\n\n\nb\n\n" becomes "a\nb\n" and then "a\nb". Because runs
     * were merged first, at most one trailing newline is left, so removing one leaves none. A null
     * Aweme or an empty desc passes through unchanged.
     */
    private fun trimTrailingNewline(aweme: Aweme?) {
        if(PatchProxy.proxy(arrayOf<Any?>(aweme),this, patchRedirect,false,3180).isSupported) return
        aweme?.let{
            aweme -> 
            aweme.setDesc(collapseBlankLines(aweme.desc))
        }
        if (!TextUtils.isEmpty(aweme?.desc)) {
            val descStringBuilder = StringBuilder(aweme!!.desc)
            when (descStringBuilder[descStringBuilder.length - 1]) {
                '\n' -> {
                    descStringBuilder.replace(descStringBuilder.length - 1, descStringBuilder.length, "")
                    aweme.setDesc(descStringBuilder.toString())
                }
            }
        }
    }

    /**
     * Replaces every run of two or more newlines with one newline, so "x\n\n\ny" becomes "x\ny". A
     * null input returns null.
     */
    fun collapseBlankLines(str: String?): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(str),this, patchRedirect,false,3182)
        if (result.isSupported) {
           return result.result as String?
        }
        return str?.let{
            str -> 
            "\n{2,}".toRegex().replace(str, "\n")
        }
    }

    /**
     * Does nothing until both aweme and descView are set. With a desc, it hides the toggle, puts
     * the expand label back, limits descView to collapsedLines, clears the old state and text,
     * shows the new desc and hands measuring to setupDescLayout. Without a desc, it clears the
     * text and hides the whole root view.
     */
    private fun updateDescView(rootView: View) {
        if(PatchProxy.proxy(arrayOf<Any?>(rootView),this, patchRedirect,false,3173).isSupported) return
        if (this.aweme == null) {
            return
        }
        val descView = this.descView
        if (descView != null) {
            val context = this.mContext
            if (hasDesc()) {
                visible = false
                // INVISIBLE rather than GONE keeps the toggle's size in layout, so
                // measureEllipsisWidth can still read toggleText's width during the measuring
                // pass. handleToggleFullDesc makes it VISIBLE only when the text overflows.
                toggleText?.visibility = View.INVISIBLE
                toggleContainer?.visibility = View.INVISIBLE
                toggleText?.text = context.getString(R.string.expand)
                if (isCollapseDisabled()) {
                    toggleContainer?.visibility = View.GONE
                    toggleText?.visibility = View.GONE
                }
                // Limits the first pass to collapsedLines visible lines. The layout listener in
                // setupDescLayout then compares the laid-out line count against this limit.
                descView.maxLines = this.collapsedLines
                descView.minLines = 0
                descView.includeFontPadding = false
                setRootVisibility(View.VISIBLE)
                resetState()
                setDescText(aweme?.desc?:"")
                // Taps on clickContainer and accessibility clicks on descView both end in
                // toggleContainer.performClick, so every path reaches the same toggle handler.
                val listener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this.performGroupClick(v)
                    }
                    
                    fun performGroupClick(v: View?) {
                        if(PatchProxy.proxy(arrayOf<Any?>(v),this, patchRedirect,false,3155).isSupported) return
                        val toggleContainer = this@ExpandableDescController.toggleContainer
                        if (toggleContainer != null) {
                            toggleContainer.performClick()
                        }
                    }
                }
                descView.setAccessibilityDelegate(AccessibilityClickDelegate(context, listener))
                clickContainer?.setOnClickListener(listener)
                setupDescLayout()
                // Runs after the current layout pass. It clears state that a previous item's
                // animations may have left on these reused views: scroll offset, scrolling, fixed
                // height, bottom padding and a negative Y.
                rootView.post(object : Runnable {
                    override fun run() {
                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3154).isSupported) return
                        if (descView.scrollY != 0) {
                            val scrollY = descView.scrollY
                            descView.scrollTo(0, 0)
                        }
                        descView.setCanScroll(false)
                        val layoutParams = descView.layoutParams
                        // This undoes any fixed height left by the height animation.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        descView.layoutParams = layoutParams
                        // Expanding can leave bottom padding on clickContainer, so both paddings
                        // are zeroed here.
                        descView.setPadding(descView.paddingLeft, descView.paddingTop, descView.paddingRight, 0)
                        clickContainer?.setPadding(0,0,0,0)
                        descView.setWidth(ScreenUtils.getScreenWidth(mContext))
                        // restoreDesc compares this tag with the bound Aweme's aid before it
                        // collapses, so a view that now shows another item is left alone.
                        descView.setTag(aweme?.aid)
                        if (descView.getY() < 0.0f) {
                            descView.setY(0.0f)
                        }
                    }
                })
            } else {
                setDescText("")
                setRootVisibility(View.GONE)
            }
        }
    }

    private fun setRootVisibility(visible: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(visible),this, patchRedirect,false,3170).isSupported) return
        this.rootView?.setVisibility(visible)
    }

    /**
     * Any exception thrown by setText is caught and ignored, so callers carry on with their next
     * steps.
     */
    private fun setDescText(charSequence: CharSequence) {
        if(PatchProxy.proxy(arrayOf<Any?>(charSequence),this, patchRedirect,false,3175).isSupported) return

        try {
            this.descView?.setText(charSequence)
        } catch (e: Exception) {
        }
    }

    /**
     * Expanded text gets ClickableSpanMovement and collapsed text gets
     * ClickSpanMovementMethod.getInstance(). An IndexOutOfBoundsException from setMovementMethod
     * is caught and ignored.
     */
    private fun applyMovementMethod(expanded: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any?>((if (expanded) 1 else 0).toByte()),this, patchRedirect,false,3181).isSupported) return
        try {
            this.descView?.setMovementMethod(if (expanded) ClickableSpanMovement else ClickSpanMovementMethod.getInstance())
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * Only marks the collapse as pending. Nothing changes on screen until restoreIfPending runs.
     */
    fun reset() {
        this.pendingRefresh = true
        this.clickTime = 0L
    }

    /**
     * Posted to descView so it runs after pending layout. It collapses only when both texts exist,
     * the view's tag still matches the bound aid and the label is not the expand string, meaning
     * the description is currently expanded. isUser is false, so onToggleClick sets the collapsed
     * text at once instead of after its 250 ms delay.
     */
    private fun restoreDesc() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3187).isSupported) return
        val descView = this.descView
        descView?.post(object : Runnable {
            override fun run() {
                if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3142).isSupported) return
                val fullText = this@ExpandableDescController.fullText
                if (fullText != null) {
                    val collapsedText = this@ExpandableDescController.collapsedText
                    if (collapsedText != null) {
                        if (this@ExpandableDescController.descView?.tag == this@ExpandableDescController.aweme?.aid && this@ExpandableDescController.toggleText?.text != mContext.getString(R.string.expand)) {
                            this@ExpandableDescController.onToggleClick(collapsedText, false, false)
                            return
                        }
                        return
                    }
                    return
                }
            }
        })
    }

    private fun resetState() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3178).isSupported) return
        // Clearing the text before the new desc is set makes the TextView lay out fresh for the
        // layout listener that setupDescLayout adds.
        setDescText("")
        this.lineLimit = 4
        this.needsFade = false
        this.expanded = false
    }

    fun release() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3179).isSupported) return
        this.clickTime = 0L
        val descView = this.descView
        // Posting makes releaseCaches run on the view's thread after work already queued there.
        // Nothing is posted when descView is null.
        descView?.post(AnimationResetRunnable.instance)
    }

    /**
     * Gives the expanded target height, not a collapsed one. Here lineCount holds a height per
     * line, so the formula is lineCount * 10 - round(lineCount * 0.3), capped at fullHeight.
     * Example: lineCount 48 and fullHeight 720 give 480 - 14 = 466. With fullHeight 300 the result
     * is 300.
     */
    private fun computeCollapsedHeight(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3176)
        if (result.isSupported) {
           return result.result as Int
        }
        return Math.min(this.lineCount * 10 - (this.lineCount.toDouble() * 0.3).roundToInt(), this.fullHeight)
    }

    private fun clearLayoutState() {
    }

    /**
     * Called once the collapsed text is built. It sets visible to true and makes the toggle
     * VISIBLE, which onToggleClick needs before it will act on a click. It also records
     * toggleText's current height in textHeight.
     */
    private fun handleToggleFullDesc(
        span: SpannableStringBuilder?,
        full: SpannableStringBuilder?,
        shouldPerformClick: Boolean,
        needsScroll: Boolean = false
    ) {
        if(PatchProxy.proxy(arrayOf<Any?>(span, full, (if (shouldPerformClick) 1 else 0).toByte(), (if (needsScroll) 1 else 0).toByte()),this, patchRedirect,false,3167).isSupported) return
        this.visible = true
        toggleContainer?.visibility = View.VISIBLE
        toggleText?.visibility = View.VISIBLE
        if (this.isCollapseDisabled()) {
            toggleContainer?.visibility = View.GONE
            toggleText?.visibility = View.GONE
        }
        textHeight = toggleText?.height ?: 0
    }

    /**
     * Swaps descView between the two texts and animates its height. Nothing happens unless
     * toggleContainer is VISIBLE and descView is set, so the toggle only works after
     * setupDescLayout found overflow. isUser is true for taps and false for restoreDesc.
     * boundAweme is captured so that delayed work can tell whether another Aweme was bound in the
     * meantime.
     */
    private fun onToggleClick(span: SpannableStringBuilder, expanding: Boolean, isUser: Boolean = true) {
        if(PatchProxy.proxy(arrayOf<Any?>(span, (if (expanding) 1 else 0).toByte(), (if (isUser) 1 else 0).toByte()),this, patchRedirect,false,3174).isSupported) return
        val toggleContainer = this@ExpandableDescController.toggleContainer
        if (toggleContainer != null && toggleContainer.getVisibility() == View.VISIBLE) {
            if (this@ExpandableDescController.descView == null) {
                return
            }
            this@ExpandableDescController.expanded = expanding
            val boundAweme = this@ExpandableDescController.aweme
            // On a user collapse, the shorter text goes in only after 250 ms, so the full text
            // stays visible while the height shrinks. Every other case sets the text at once. The
            // runnable skips the swap if a different Aweme is bound by then.
            if (!expanding && isUser) {
                MainThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3144).isSupported) return
                        if (this@ExpandableDescController.aweme !== boundAweme) return
                        setDescText(span)
                        clearLayoutState()
                    }
                }, 250L)
            } else {
                setDescText(span)
            }
            descView?.scrollTo(0,0)
            applyMovementMethod(expanding)
            // savedHeight caches the expanded height until restoreIfPending sets it back to 0. A
            // collapse always ends at collapsedHeight.
            val targetHeight = if (expanding) {
                if (this@ExpandableDescController.savedHeight == 0) {
                    this@ExpandableDescController.savedHeight = this@ExpandableDescController.computeCollapsedHeight()
                }
                this@ExpandableDescController.savedHeight
            } else {
                this@ExpandableDescController.collapsedHeight
            }
            // True only when the expanded box is shorter than fullHeight, meaning the full text
            // does not fit. Example: 466 against a fullHeight of 720 gives true, so the text
            // becomes scrollable with a fading last line. A result capped to fullHeight gives
            // false.
            this@ExpandableDescController.needsFade = expanding && targetHeight != this@ExpandableDescController.fullHeight
            if (expanding || !isUser) {
                clearLayoutState()
            }
            // When this action is non-null, the expand path below adds a padding animator from 0
            // to endPaddingBottom. A collapse always leaves it null.
            var onAnimationEndAction: (() -> Unit)?
            var endPaddingBottom = 0
            var startPaddingBottom = 0
            val heightAnimatorListener: AnimatorListenerAdapter
            if (expanding) {
                endPaddingBottom = toggleText!!.height + com.bytedance.common.utility.m.a(mContext, 4.0f).toInt()
                // expandHeight is the target height plus the gap between the toggle padding and
                // the per-line height. Example: targetHeight 466, endPaddingBottom 60 and
                // lineCount 48 give 466 + 12 = 478. The collapse animation also starts from this
                // value.
                this@ExpandableDescController.expandHeight = targetHeight + Math.abs(endPaddingBottom - this@ExpandableDescController.lineCount)
                // Measures how much width the text on descView's last laid-out line leaves free.
                // collapseBtnWidth is the width of descView minus that text's width.
                val lineCount = this@ExpandableDescController.descView?.getLineCount() ?: 0
                val lineStart = this@ExpandableDescController.descView?.getLayout()?.getLineStart(lineCount - 1) ?: 0
                val lineEnd = this@ExpandableDescController.descView?.getLayout()?.getLineEnd(lineCount - 1) ?: 0
                val rightSpace = this@ExpandableDescController.descView?.width?.toFloat() ?: 0f
                val lastLineWidth = this@ExpandableDescController.descView?.getPaint()?.measureText(this@ExpandableDescController.descView?.getText(), lineStart, lineEnd) ?: 0f
                val collapseBtnWidth = rightSpace - lastLineWidth
                // Without fading, bottom padding is needed only when the free width on the last
                // line is narrower than the toggle label, which would otherwise overlap the text.
                // With fading, the padding is always added.
                if (!this@ExpandableDescController.needsFade) {
                    setScrollable(false)
                    onAnimationEndAction = if (collapseBtnWidth < (toggleText?.width ?: 0).toFloat()) {
                        object : () -> Unit{

                            override fun invoke() {
                                if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3145).isSupported) return
                                this@ExpandableDescController.clickContainer?.setPadding(0, 0, 0, endPaddingBottom)
                            }

                        }

                    } else {
                        null
                    }
                } else {
                    // Scroll mode also turns on the last-line fade and sends taps on descView to
                    // clickContainer, which passes them on to the toggle.
                    setScrollable(true)
                    onAnimationEndAction = object : () -> Unit{
                        override fun invoke() {
                            if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3146).isSupported) return
                            this@ExpandableDescController.clickContainer?.setPadding(0, 0, 0, endPaddingBottom)
                        }

                    }
                }
            } else {
                // The current bottom padding is recorded before it is zeroed, so the padding
                // animator below can run from that value down to 0.
                setScrollable(false)
                val fContainer = this@ExpandableDescController.clickContainer
                startPaddingBottom = fContainer?.paddingBottom ?: 0
                fContainer?.setPadding(0, 0, 0, 0)
                onAnimationEndAction = null
            }
            // Shared by both directions. While the height animates, the toggle and descView stop
            // taking clicks, so a second tap cannot start an overlapping animation. At the end it
            // restores clickability, removes itself, and on a collapse sets the collapsed text if
            // the same Aweme is still bound.
            heightAnimatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(animation),this, patchRedirect,false,3152).isSupported) return
                    if (!expanding && this@ExpandableDescController.aweme === boundAweme) {
                        this@ExpandableDescController.setDescText(span)
                    }
                    if (this@ExpandableDescController.toggleContainer != null) {
                        this@ExpandableDescController.toggleContainer!!.setClickable(true)
                    }
                    if (this@ExpandableDescController.descView != null) {
                        this@ExpandableDescController.descView!!.setClickable(true)
                    }
                    animation?.removeListener(this)
                }

                override fun onAnimationStart(animation: Animator) {
                    if(PatchProxy.proxy(arrayOf<Any?>(animation),this, patchRedirect,false,3151).isSupported) return
                    if (this@ExpandableDescController.toggleContainer != null) {
                        this@ExpandableDescController.toggleContainer!!.setClickable(false)
                    }
                    if (this@ExpandableDescController.descView != null) {
                        this@ExpandableDescController.descView!!.setClickable(false)
                    }
                }
            }
            // Expand: height runs from collapsedHeight to expandHeight over 300 ms, while the
            // label fades out over 50 ms and then switches to the collapse string.
            if (expanding) {
                val animators = mutableListOf(AnimatorHelper.heightAnimator(this@ExpandableDescController.descView, this@ExpandableDescController.collapsedHeight, this@ExpandableDescController.expandHeight, 300L, heightAnimatorListener))
                animators.add(AnimatorHelper.alphaAnimator(this@ExpandableDescController.toggleText, 1.0f, 0.0f, 50L, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        if(PatchProxy.proxy(arrayOf<Any?>(animation),this, patchRedirect,false,3147).isSupported) return
                        if (this@ExpandableDescController.toggleText != null) {
                            this@ExpandableDescController.toggleText!!.setText(R.string.collapse)
                        }
                    }
                }))
                if (onAnimationEndAction != null && endPaddingBottom != 0) {
                    animators.add(AnimatorHelper.paddingAnimator(this@ExpandableDescController.clickContainer, 0, endPaddingBottom, 300L, null))
                }
                AnimatorHelper.playAnimators(animators)
                // The fade-in is posted 50 ms later, the length of the fade-out, so the label
                // comes back with its new text.
                MainThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3148).isSupported) return
                        AnimatorHelper.alphaAnimator(toggleText, 0.0f, 1.0f, 50L, null).start()
                    }
                }, 50L)
            } else {
                // Collapse mirrors expand: height runs from expandHeight to collapsedHeight. The
                // label switches back to the expand string, which the next click reads as a
                // request to expand.
                val animators = mutableListOf(AnimatorHelper.heightAnimator(this@ExpandableDescController.descView, this@ExpandableDescController.expandHeight, this@ExpandableDescController.collapsedHeight, 300L, heightAnimatorListener),
                    AnimatorHelper.alphaAnimator(this@ExpandableDescController.toggleText, 1.0f, 0.0f, 50L, object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            if(PatchProxy.proxy(arrayOf<Any?>(animation),this, patchRedirect,false,3150).isSupported) return
                            if (this@ExpandableDescController.toggleText != null) {
                                this@ExpandableDescController.toggleText!!.setText(R.string.expand)
                            }
                        }
                    }))
                val bottomPadding = startPaddingBottom
                // A padding animator is added only when expanding had left bottom padding on
                // clickContainer.
                if (bottomPadding != 0) {
                    animators.add(AnimatorHelper.paddingAnimator(this@ExpandableDescController.clickContainer, bottomPadding, 0, 50L, null))
                }
                AnimatorHelper.playAnimators(animators)
                MainThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3149).isSupported) return
                        AnimatorHelper.alphaAnimator(toggleText, 0.0f, 1.0f, 50L, null).start()
                    }
                }, 50L)
            }
        }
    }

    /**
     * True only for a non-null Aweme whose desc is neither null nor empty.
     */
    private fun hasDesc(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3158)
        if (result.isSupported) {
           return result.result as Boolean
        }
        val aweme = this.aweme
        return aweme != null && !aweme.desc.isNullOrEmpty()
    }

    /**
     * Prepares descView for collapsed display, then leaves all measuring to a global layout
     * listener. Text widths and line ends are only known after layout. The listener decides
     * whether the text overflows collapsedLines and, if it does, builds the truncated text and the
     * heights the animations need.
     */
    private fun setupDescLayout() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3157).isSupported) return
        val context = this.mContext
        if (this.aweme == null) {
            return
        }
        val descView = this.descView
        if (descView != null) {
            descView.setSpanColor(descView.getCurrentTextColor())
            descView.setSpanStyle(0)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.clickContainer?.invalidate()
            }
            applyMovementMethod(false)
            this.descView?.viewTreeObserver?.let {
                viewTreeObserver ->
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3140).isSupported) return
                        val collapsedLines_local = collapsedLines
                        // The listener removes itself on its first call, so it runs once for each
                        // time bind adds it.
                        descView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // lengthSpecial is the expand-hint string's length plus one. It is how
                        // many characters to drop when the last line ends in punctuation and has
                        // no room for the ellipsis.
                        val showFullText = context.getString(R.string.video_show_full_desc)
                        val lengthSpecial = showFullText.length + 1
                        val text = descView.getText()
                        // A line count of 0 means no layout yet. Falling back to collapsedLines
                        // then sends the code to the branch for text that fits.
                        lastLineCount = if (descView.getLineCount() == 0) collapsedLines_local else descView.getLineCount()
                        if (lastLineCount > collapsedLines_local) {
                            onToggleVisibility(true)
                            lineLimit = collapsedLines_local
                            // Character offset where the last collapsed line ends, or 0 when there
                            // is no layout. The truncated text is cut here.
                            var lineEnd = if (descView.getLayout() != null) descView.getLayout().getLineEnd(collapsedLines_local - 1) else 0
                            val text_fix = descView.getText()
                            // First estimate only. The post further down replaces it with the
                            // measured height.
                            collapsedHeight = collapsedLines_local * descView.getLineHeight()
                            if (text_fix is SpannableString || text_fix is SpannableStringBuilder) {
                                // Without a layout there is no line end, so half the text length
                                // serves as the cut point.
                                if (lineEnd == 0) {
                                    lineEnd = text_fix.length / 2
                                }
                                val width = try {
                                    if (descView.getLayout() != null) descView.getLayout().getLineWidth(collapsedLines_local - 1) else 0f
                                } catch (e: Exception) {
                                    0f
                                }
                                val spaceLeft = descView.getWidth().toFloat() - width
                                val ellipsisWidth = measureEllipsisWidth(descView, "")
                                // The last visible line has no room for the ellipsis and toggle: cut the text earlier
                                if (spaceLeft < ellipsisWidth.toFloat()) {
                                    // Three cases pull the cut point back. If it lies within the
                                    // first lengthSpecial characters, findCutIndex decides how
                                    // much to drop. If CharClassUtils.isPunctuation accepts the
                                    // two characters starting at lineEnd - lengthSpecial, exactly
                                    // lengthSpecial characters are dropped. Example: lengthSpecial
                                    // 5 and lineEnd 120 give 115. Otherwise findCutIndex decides.
                                    // max keeps the result at 0 or above.
                                    lineEnd = if (lineEnd < lengthSpecial) {
                                        kotlin.math.max(0, lineEnd - findCutIndex(text_fix, showFullText, showFullText.length, lineEnd))
                                    } else if (lineEnd - lengthSpecial + 2 <= text_fix.length && CharClassUtils.isPunctuation(text_fix.subSequence(lineEnd - lengthSpecial, lineEnd - lengthSpecial + 2).toString())) {
                                        kotlin.math.max(0, lineEnd - lengthSpecial)
                                    } else {
                                        kotlin.math.max(0, lineEnd - findCutIndex(text_fix, showFullText, showFullText.length, lineEnd))
                                    }
                                }
                                val endIndex = lineEnd
                                // A newline before the cut is removed so the "..." stays on the
                                // last visible line.
                                val truncatedText = text_fix.substringSafely(0, endIndex).removeSuffix("\n")
                                var mentionCollapseText = SpannableStringBuilder(truncatedText).append("...")
                                // Built from the text read before setDescText replaces it, so
                                // fullText keeps the spans of the whole description.
                                fullText = SpannableStringBuilder(SpannableString.valueOf(text))
                                setDescText(mentionCollapseText)
                                clearLayoutState()
                                // After the collapsed text is set, its line count is read back to
                                // check whether "..." pushed it past collapsedLines or left unused
                                // room.
                                val lineCount = descView.getLineCount()
                                val layout = descView.getLayout()
                                if (layout != null) {
                                    if (lineCount == collapsedLines_local) {
                                        // Still fits: try to extend the collapsed text into the space left on the last line
                                        val widthFix = descView.getWidth().toFloat() - descView.getLayout().getLineWidth(collapsedLines_local - 1)
                                        val collapseLineEndIndex = descView.getLayout().getLineEnd(collapsedLines_local - 1)
                                        val collapseLineStartIndex = descView.getLayout().getLineStart(collapsedLines_local - 1)
                                        val widthPerCollapseText = descView.getLayout().getLineWidth(collapsedLines_local - 1) / (collapseLineEndIndex - collapseLineStartIndex).toFloat()
                                        val remainSpaceAfterCollapseCount = widthFix - ellipsisWidth.toFloat()
                                        val charCount = (remainSpaceAfterCollapseCount / widthPerCollapseText).toInt()
                                        val expectedCollapseLineEndIndex = lineEnd + charCount
                                        // The longer cut is accepted only when the free width
                                        // changed since the first measure, the new end stays
                                        // inside the last line, and the leftover space is wider
                                        // than one character.
                                        if (widthFix != spaceLeft && expectedCollapseLineEndIndex < collapseLineEndIndex && expectedCollapseLineEndIndex > collapseLineStartIndex && Math.abs(remainSpaceAfterCollapseCount) > widthPerCollapseText) {
                                            // If the added characters include a newline they would
                                            // start another line, so the earlier truncatedText is
                                            // kept.
                                            val expectedText = if (charCount > 0 && text_fix.substringSafely(lineEnd - 1, expectedCollapseLineEndIndex).toString().contains("\n")) {
                                                truncatedText
                                            } else {
                                                text_fix.substringSafely(0, expectedCollapseLineEndIndex).removeSuffix("\n")
                                            }
                                            if (!TextUtils.equals(expectedText, truncatedText)) {
                                                mentionCollapseText = SpannableStringBuilder(expectedText).append("...")
                                                setDescText(mentionCollapseText)
                                                clearLayoutState()
                                            }
                                        }
                                    } else if (lineCount > collapsedLines_local) {
                                        // Too many lines: shorten the text a few times until the ellipsis fits
                                        val descViewWidth = descView.getWidth()
                                        var textCurrentTest: CharSequence = truncatedText
                                        var i = 0
                                        while (i < 4) {
                                            if (descView.getLayout().getLineCount() < collapsedLines_local) {
                                                break
                                            }
                                            val collapseLineEndIndex = descView.getLayout().getLineEnd(collapsedLines_local - 1)
                                            val collapseLineStartIndex = descView.getLayout().getLineStart(collapsedLines_local - 1)
                                            val widthPerLine = descView.getLayout().getLineWidth(collapsedLines_local - 1)
                                            val widthPerCollapseText = widthPerLine / (collapseLineEndIndex - collapseLineStartIndex + 1).toFloat()
                                            val remainSpaceAfter = descViewWidth.toFloat() - widthPerLine - ellipsisWidth.toFloat()
                                            if (descView.getLayout().getLineCount() <= collapsedLines_local && !(remainSpaceAfter < 0.0f) && !(remainSpaceAfter < widthPerCollapseText)) {
                                                break
                                            }
                                            var sub = collapseLineEndIndex - (Math.abs(remainSpaceAfter) / widthPerCollapseText).roundToInt()
                                            val lineTwoIndex = collapsedLines_local - 2
                                            // If the cut would fall before the end of the line
                                            // above, and that line has room for the ellipsis plus
                                            // one character, the cut moves to that line's end so
                                            // "..." closes the line above.
                                            if (lineTwoIndex >= 0) {
                                                val lineTwoEndIndex = descView.getLayout().getLineEnd(lineTwoIndex)
                                                if (sub < lineTwoEndIndex && descViewWidth.toFloat() - descView.getLayout().getLineWidth(lineTwoIndex) - ellipsisWidth.toFloat() >= widthPerCollapseText) {
                                                    sub = lineTwoEndIndex
                                                }
                                            }
                                            textCurrentTest = textCurrentTest.substringSafely(0, sub).removeSuffix("\n")
                                            // Stops when shortening gives back the starting
                                            // truncatedText, since another round would lay out the
                                            // same text again.
                                            if (TextUtils.equals(textCurrentTest, truncatedText)) {
                                                break
                                            }
                                            mentionCollapseText = SpannableStringBuilder(textCurrentTest).append("...")
                                            setDescText(mentionCollapseText)
                                            clearLayoutState()
                                            i += 1
                                        }
                                    } else {
                                        clearLayoutState()
                                    }
                                }
                                // Shows the toggle and stores collapsedText. The toggle click
                                // handler needs both fullText and collapsedText before it does
                                // anything.
                                handleToggleFullDesc(mentionCollapseText, fullText, false)
                                collapsedText = mentionCollapseText
                                descView.setSpanColor(descView.getCurrentTextColor())
                                // The line count of the full text is copied now for use in the
                                // post below.
                                val recordLineCount = lastLineCount
                                // Runs after the collapsed text is laid out. It replaces the
                                // estimated collapsedHeight with the real height, capped at the
                                // layout height plus 4.5 dp. lineCount becomes that height divided
                                // by the lines shown, and fullHeight is scaled from the full line
                                // count. Example: 200 px over 4 lines gives 50, and 10 full lines
                                // give a fullHeight of 500.
                                descView.post(object : Runnable {
                                    override fun run() {
                                        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3138).isSupported) return
                                        collapsedHeight = descView.height
                                        val viewMaxTotalHeight = (descView.layout?.height ?: 0) + DensityUtils.dpToPx(4.5)
                                        if (descView.layout != null && collapsedHeight > viewMaxTotalHeight) {
                                            collapsedHeight = viewMaxTotalHeight
                                        }
                                        var lineCount = descView.lineCount
                                        if (lineCount == 0) {
                                            lineCount = collapsedLines_local
                                        }
                                        this@ExpandableDescController.lineCount = collapsedHeight / lineCount
                                        fullHeight = recordLineCount * this@ExpandableDescController.lineCount
                                        rootView?.requestLayout()
                                    }
                                })
                            }
                        } else {
                            // The text fits within collapsedLines, so the toggle becomes GONE,
                            // which makes onToggleClick ignore clicks. collapsedText is not built
                            // here. The height read on the next line is taken right after
                            // requestLayout is called. The post then fixes the line count to what
                            // was laid out.
                            onToggleVisibility(false)
                            if (toggleContainer == null || toggleContainer!!.getVisibility() != View.GONE) {
                                if (toggleContainer != null) {
                                    toggleContainer!!.setVisibility(View.GONE)
                                }
                            }
                            fullText = SpannableStringBuilder(SpannableString.valueOf(text))
                            rootView?.requestLayout()
                            this@ExpandableDescController.fullHeight = descView.height
                            descView.post(object : Runnable {
                                override fun run() {
                                    if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3139).isSupported) return
                                    if (descView.lineCount != 0) {
                                        descView.setLines(descView.lineCount)
                                    }
                                }
                            })
                        }
                    }
                })
            }
        }
    }

    /**
     * Collapses only when reset was called since the last call. It always clears the pending flag,
     * clickTime and savedHeight, so the next expand recomputes its height.
     */
    fun restoreIfPending() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect,false,3168).isSupported) return
        if (this.pendingRefresh) {
            this.restoreDesc()
        }
        this.pendingRefresh = false
        this.savedHeight = 0
        this.clickTime = 0L
    }

    private fun isCollapseDisabled(): Boolean {
        return false
    }

    private fun onToggleVisibility(visible: Boolean) {
    }

    /**
     * Measures the "... " text built from the ellipsis argument with descView's paint, rounds it,
     * and adds toggleText's width. The result is the room the suffix and toggle label need at the
     * end of the last collapsed line. With a null toggleText, only the text width counts.
     */
    private fun measureEllipsisWidth(view: ScrollMentionTextView, ellipsis: String): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(view,ellipsis),this, patchRedirect,false,3159)
        if (result.isSupported) {
           return result.result as Int
        }
        return view.getPaint().measureText("... " + ellipsis.length).roundToInt() + if (isCollapseDisabled()) 0 else if (toggleText != null) toggleText!!.width else 0
    }

    /**
     * Switches descView between scrolling with a faded last line, where its taps go to
     * clickContainer, and a plain state with no scroll, no fade and no click listener of its own.
     */
    private fun setScrollable(needsScroll: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any?>((if (needsScroll) 1 else 0).toByte()),this, patchRedirect,false,3185).isSupported) return
        if (needsScroll) {
            this.descView?.setCanScroll(true)
            this.descView?.lastLineFadeEnable = true
            this.descView?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    if(PatchProxy.proxy(arrayOf<Any?>(v),this, patchRedirect,false,3141).isSupported) return
                    this@ExpandableDescController.clickContainer?.performClick()
                }
            })
            return
        }
        this.descView?.setCanScroll(false)
        this.descView?.lastLineFadeEnable = false
        this.descView?.setOnClickListener(null)
    }

    /**
     * Measures the suffix and the length characters that end at index. If those characters are
     * narrower than the suffix, it returns length + 1. Otherwise the loop counts cutLength down to
     * 2 and returns 3, and a length below 3 also gives 3. Any exception during measuring returns
     * length. The caller subtracts the result from lineEnd.
     */
    private fun findCutIndex(charSequence: CharSequence?, suffix: String, length: Int, index: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(charSequence, suffix, length, index),this, patchRedirect,false,3183)
        if (result.isSupported) {
           return result.result as Int
        }
        var cutLength = length
        var suffixContentWidth = 0f
        var preTxtSuffixWidth = 0f
        try {
            suffixContentWidth = descView!!.getPaint().measureText(suffix)
            val calcTempStr = charSequence!!.substringSafely(index - length, index).toString()
            preTxtSuffixWidth = descView!!.getPaint().measureText(calcTempStr)
        } catch (e: Exception) {
            return length
        }
        while (cutLength >= 3) {
            if (preTxtSuffixWidth < suffixContentWidth) {
                return cutLength + 1
            }
            cutLength--
        }
        return cutLength + 1
    }

    /**
     * Set on descView in updateDescView with the listener that clicks toggleContainer. An
     * accessibility click on the description therefore takes the same toggle path as a tap on
     * clickContainer.
     */
    class AccessibilityClickDelegate : View.AccessibilityDelegate{

        private val context: Context

        private val clickListener: View.OnClickListener

        companion object{
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect? = null
        }

        
        constructor(context: Context, clickListener: View.OnClickListener) {
            this.context = context
            this.clickListener = clickListener
        }

        override fun onPopulateAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
            if(PatchProxy.proxy(arrayOf<Any?>(host, event),this, changeQuickRedirect,false,3153).isSupported) return
            // The default population runs first so the event is filled as usual before the click
            // is forwarded.
            super.onPopulateAccessibilityEvent(host, event)
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The click is forwarded only while touch exploration is on and the host has
            // accessibility focus.
            if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled() && event != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && host != null && host.isAccessibilityFocused()) {
                clickListener.onClick(host)
            }
        }
    }
}
