/*
 * Shows caller content inside an inflated bottom-sheet layout whose sheet view is driven by a
 * BottomSheetPanelBehavior. Every setContentView overload goes through createContentView, which
 * builds the frame, places the content, creates the behavior and wires the slide, state,
 * touch-outside and accessibility handling. onCreate then sizes the window, registers the internal
 * listeners and installs one platform show listener and one dismiss listener that fan out to the
 * listener lists. The sheet starts hidden and is moved to expanded or collapsed on show. Each
 * closing path records a reason string that is passed to the state-change listeners when the
 * dialog is dismissed.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bytedance.common.utility.DimenUtils
import com.bytedance.ies.dmt.ui.display.ScreenUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget.ViewPagerBottomSheetBehavior
import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanel
import com.ss.android.ugc.aweme.base.widget.bottomsheet.anim.AnimateInterpolatorFactory
import com.ss.android.ugc.aweme.base.widget.bottomsheet.listener.BottomSheetStateChangeListener
import com.ss.android.ugc.aweme.base.widget.bottomsheet.widget.BottomSheetPanelBehavior

open class BottomSheetPanelDialog(context: Context,
                                  @StyleRes themeResId: Int,
                                  private val configure: BottomSheetConfigure,
                                  private val animateInterpolatorFactory: AnimateInterpolatorFactory
) : AppCompatDialog(context, resolveTheme(context, themeResId)), BottomSheetPanel {

    /**
     * Set by each closing path before cancel() and read only by the dismiss listener; the
     * hidden-state path keeps whatever reason was set last.
     */
    private var dismissReason = ""

    /**
     * Mirrors the dialog's cancelable flag, because the touch-outside click, drag enabling and
     * accessibility dismiss all check it.
     */
    private var cancelable = configure.cancelable
    private val onShowListeners = ArrayList<DialogInterface.OnShowListener>()
    private val onDismissListeners = ArrayList<DialogInterface.OnDismissListener>()
    private val stateChangeListeners = ArrayList<BottomSheetStateChangeListener>()
    private lateinit var bottomSheetView: FrameLayout
    private lateinit var contentContainer: FrameLayout
    private lateinit var headerView: FrameLayout
    private lateinit var bottomView: FrameLayout
    private lateinit var ivClose: View
    private lateinit var headerContainer: View
    private lateinit var topIndicator: View
    /**
     * Cached result of resolveCloseOnTouchOutside; touchOutsideResolved tells whether it has been
     * read from the theme or set explicitly.
     */
    private var closeOnTouchOutside = true
    private var touchOutsideResolved = false

    /**
     * Stays null until createContentView runs, so every use goes through a safe call.
     */
    var behavior: BottomSheetPanelBehavior<View>? = null
        get() {
            return field
        }
        private set(value) {
            field = value
        }

    /**
     * These numbers are compared directly with the behavior's getState() results and callback
     * newState values.
     */
    companion object {
        private const val STATE_EXPANDED = 3
        private const val STATE_COLLAPSED = 4
        private const val STATE_HIDDEN = 5

        /**
         * A zero theme id falls back to the theme's bottomSheetPanelDialogTheme attribute, and
         * then to the bundled default style.
         */
        private fun resolveTheme(context: Context, themeResId: Int): Int {
            var resolved = themeResId
            if (resolved == 0) {
                val value = TypedValue()
                if (context.theme.resolveAttribute(R.attr.bottomSheetPanelDialogTheme, value, true)) {
                    resolved = value.resourceId
                } else {
                    resolved = R.style.BottomSheetPanelDialog
                }
            }
            return resolved
        }
    }

    /**
     * An override must still contain every view id that createContentView looks up, or
     * findViewById fails during setContentView.
     */
    @LayoutRes
    protected open fun getLayoutRes(): Int {
        return R.layout.design_bottom_sheet_panel_dialog
    }

    override fun onBackPressed() {
        dismissReason = "system_gesture"
        super.onBackPressed()
    }

    /**
     * Called from onCreate, so these run before listeners added later; setOnShowListener or
     * setOnDismissListener after onCreate clears them as well.
     */
    private fun registerInternalListeners() {
        addOnShowListener(DialogInterface.OnShowListener {
            // Mode 0 opens fully expanded and any other mode opens at peek height, which takes the
            // sheet out of the hidden state set in createContentView.
            behavior?.setState(if (configure.mode == 0) STATE_EXPANDED else STATE_COLLAPSED)
            stateChangeListeners.forEach { it.onShow() }
        })
        addOnDismissListener(DialogInterface.OnDismissListener {
            stateChangeListeners.forEach { it.onDismiss(dismissReason) }
        })
    }

    /**
     * Reads windowCloseOnTouchOutside from the context theme once, defaulting to true, unless
     * setCanceledOnTouchOutside already set the value.
     */
    private fun resolveCloseOnTouchOutside(): Boolean {
        if (!touchOutsideResolved) {
            val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            closeOnTouchOutside = a.getBoolean(0, true)
            a.recycle()
            touchOutsideResolved = true
        }
        return closeOnTouchOutside
    }

    /**
     * The dim background is cleared first so it disappears while the sheet slides away.
     */
    override fun cancel() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With dismissWithAction, a sheet that is not yet hidden is animated to hidden; the
        // hidden-state callback calls cancel() again, which then finds STATE_HIDDEN and reaches
        // super.cancel().
        if (configure.dismissWithAction && behavior?.let { it.getState() != STATE_HIDDEN } != false) {
            behavior?.setState(STATE_HIDDEN)
        } else {
            super.cancel()
        }
    }

    override fun setCancelable(cancel: Boolean) {
        super.setCancelable(cancel)
        cancelable = cancel
        // A non-cancelable dialog also cannot be dragged.
        behavior?.setDraggable(cancelable)
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Passing true here also makes the dialog cancelable and enables dragging.
        if (cancel && !cancelable) {
            setCancelable(true)
        }
        closeOnTouchOutside = cancel
        touchOutsideResolved = true
    }

    /**
     * All three overloads wrap the content in the panel layout before handing it to the dialog.
     */
    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(createContentView(layoutResId, null, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(createContentView(0, view, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(createContentView(0, view, params))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createContentView(layoutResId: Int, view: View?, params: ViewGroup.LayoutParams?): View {
        // Inflated fresh on each call, so the lateinit fields and the behavior are rebound to the
        // newest layout.
        val container = View.inflate(context, getLayoutRes(), null)
        bottomView = container.findViewById(R.id.design_bottom_sheet_bottomView)
        headerContainer = container.findViewById(R.id.design_bottom_sheet_header_container)
        topIndicator = container.findViewById(R.id.design_bottom_sheet_top_indicator)
        headerView = container.findViewById(R.id.design_bottom_sheet_header_view)
        ivClose = container.findViewById(R.id.design_bottom_sheet_iv_close)
        ivClose.setOnClickListener {
            dismissReason = "click_cross"
            cancel()
        }
        // The close button and header are shown only when enabled; otherwise they keep the
        // visibility the layout gives them.
        if (configure.headerViewEnable) {
            ivClose.visibility = View.VISIBLE
            headerView.visibility = View.VISIBLE
        }
        val coordinatorLayout: CoordinatorLayout = container.findViewById(R.id.design_bottom_sheet_coordinator)
        var contentView: View? = view
        // A layout id is inflated only when no view was passed; the coordinator is used as parent
        // for layout params without attaching.
        if (layoutResId != 0 && contentView == null) {
            contentView = layoutInflater.inflate(layoutResId, coordinatorLayout, false)
        }
        bottomSheetView = coordinatorLayout.findViewById(R.id.design_bottom_sheet_content)
        val contentFrame = bottomSheetView.findViewById<FrameLayout>(R.id.design_bottom_sheet_frame_container)
        // Removing old children lets a later setContentView replace the content rather than stack
        // it.
        contentFrame.removeAllViews()
        if (params == null) {
            contentFrame.addView(contentView)
        } else {
            contentFrame.addView(contentView, params)
        }
        contentContainer = contentFrame
        val behavior = BottomSheetPanelBehavior.from<View>(bottomSheetView)
        behavior.setInterpolatorFactory(animateInterpolatorFactory)
        behavior.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateHeaderForSlide(slideOffset)
                stateChangeListeners.forEach { it.onSlide(slideOffset) }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        updateHeaderForSlide(1f)
                        // Mode 2 keeps its peek height, so dragging down from expanded stops at
                        // the peek instead of closing.
                        if (configure.mode != 2) {
                            // Dragging down from expanded should dismiss instead of stopping at a peek height
                            this@BottomSheetPanelDialog.behavior?.setPeekHeight(0)
                        }
                        stateChangeListeners.forEach { it.onExpand() }
                    }
                    STATE_HIDDEN -> {
                        // Reached after cancel() hid the sheet or after the user dragged it fully
                        // down; cancel() now goes straight to super.cancel().
                        cancel()
                    }
                    STATE_COLLAPSED -> {
                        // A peek height of 0, which is set on expansion, means collapsing is
                        // treated as a slide-down dismissal.
                        if (this@BottomSheetPanelDialog.behavior?.getPeekHeight() == 0) {
                            dismissReason = "slide_down"
                            cancel()
                        }
                        stateChangeListeners.forEach { it.onCollapse() }
                    }
                }
            }
        })
        behavior.setDraggable(configure.cancelable)
        // Starting hidden lets the show listener animate the sheet up from off screen.
        behavior.setState(STATE_HIDDEN)
        this.behavior = behavior
        // Mode 0 sizes the sheet to its peek height, and any other mode makes it fill the parent.
        updateSheetHeight(configure.mode != 0)
        // This view lies behind the sheet; taps on it close the dialog only while it is showing,
        // cancelable and configured to close on outside touch.
        coordinatorLayout.findViewById<View>(R.id.design_bottom_sheet_touch_outside).setOnClickListener {
            if (cancelable && isShowing && resolveCloseOnTouchOutside()) {
                dismissReason = "click_blank"
                cancel()
            }
        }
        ViewCompat.setAccessibilityDelegate(bottomSheetView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View?,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // The dismiss action is offered only while the dialog is cancelable; using it
                // cancels without changing dismissReason.
                if (cancelable) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                    info.setDismissable(true)
                } else {
                    info.setDismissable(false)
                }
            }

            override fun performAccessibilityAction(
                host: View?,
                action: Int,
                args: Bundle?
            ): Boolean {
                return if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel()
                    true
                } else {
                    super.performAccessibilityAction(host, action, args)
                }
            }
        })
        // Without this, taps on empty parts of the sheet would fall through to the touch-outside
        // view and close the dialog.
        bottomSheetView.setOnTouchListener(TouchBlocker)
        return container
    }

    /**
     * Replaces all stored dismiss listeners with this one; a null listener just empties the list.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListeners.clear()
        addOnDismissListener(listener)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        onShowListeners.clear()
        addOnShowListener(listener)
    }

    /**
     * Null and already-added listeners are ignored, so each listener is called at most once per
     * event.
     */
    fun addOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        listener?.takeIf {
            !onDismissListeners.contains(it)
        }?.let {
            onDismissListeners.add(it)
        }
    }

    fun addOnShowListener(listener: DialogInterface.OnShowListener?) {
        listener?.takeIf {
            !onShowListeners.contains(it)
        }?.let {
            onShowListeners.add(it)
        }
    }

    init {
        // Must be requested before any content is set, which is why it runs at construction.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            // Lets the window draw behind the status bar instead of using a translucent status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // The full-screen window holds the touch-outside area, and the sheet is laid out
            // inside it.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (configure.isBackgroundDimEnable) {
                setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.bottom_sheet_panel_dim)))
            }
        }
        registerInternalListeners()

        // The dialog keeps exactly one platform listener of each kind, which forwards to every
        // listener in the list.
        super.setOnShowListener { dialog ->
            onShowListeners.forEach { it.onShow(dialog) }
        }
        super.setOnDismissListener { dialog ->
            onDismissListeners.forEach { it.onDismiss(dialog) }
        }
    }

    /**
     * Grows the header and fades the close button in while the top indicator fades out. At
     * slideOffset 0.5 the header is 40dp, the close margin 2dp and both alphas 0.5. At 1 it is
     * 52dp, the margin 4dp, the button opaque and the indicator hidden.
     */
    private fun updateHeaderForSlide(slideOffset: Float) {
        if (!configure.headerViewEnable) {
            return
        }
        // Negative offsets, meaning the sheet is below its peek height, leave the header
        // unchanged.
        if (slideOffset >= 0f) {
            val offset = behavior?.getPeekHeight() ?: 0
            // After expansion has set the peek height to 0 and the button is already opaque,
            // relayout is skipped.
            if (offset <= 0) {
                if (ivClose.alpha == 1f) {
                    return
                }
            }
            val headerHeight = DimenUtils.dpToPx(context, 28 + 24 * slideOffset).toInt()
            val layoutParams = headerContainer.layoutParams
            layoutParams.height = headerHeight
            headerContainer.layoutParams = layoutParams
            val closeParams = ivClose.layoutParams as ViewGroup.MarginLayoutParams
            closeParams.topMargin = DimenUtils.dpToPx(context, 4 * slideOffset).toInt()
            ivClose.layoutParams = closeParams
            ivClose.alpha = slideOffset
            topIndicator.alpha = 1 - slideOffset
        }
    }

    /**
     * Listeners are not checked for duplicates, unlike the show and dismiss lists.
     */
    open fun addStateChangeListener(listener: BottomSheetStateChangeListener) {
        stateChangeListeners += listener
    }

    /**
     * Needs bottomSheetView, so it may only be called after a content view is set.
     */
    open fun updateSheetHeight(matchParent: Boolean) {
        val behavior = behavior
        behavior?.setMatchParent(matchParent)
        // The peek height is a share of the screen; for example 2000px × 0.6 gives 1200px.
        val peekHeight = (ScreenUtils.getScreenHeight(context) * configure.peekHeightRatio).toInt()
        if (matchParent) {
            bottomSheetView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The peek height is not restored while expanded, because expansion deliberately set
            // it to 0 to allow dismissal by dragging.
            if (behavior == null || behavior.getState() != STATE_EXPANDED) {
                behavior?.setPeekHeight(peekHeight)
            }
        } else {
            // A sheet already taller than the peek height keeps its size. MATCH_PARENT is -1, so a
            // full-height sheet is resized down to the peek height.
            if (bottomSheetView.layoutParams.height > peekHeight) {
                return
            }
            bottomSheetView.layoutParams.height = peekHeight
            if (behavior == null || behavior.getState() != STATE_EXPANDED) {
                behavior?.setPeekHeight(peekHeight)
            }
        }
    }

    // Consumes touches on the sheet so they do not reach the outside area behind it
    private object TouchBlocker : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
