/*
 * Measures soft keyboard height with a zero-width, full-height popup window that resizes with the
 * input method, comparing its visible frame on each layout against a baseline from the first
 * measurement. show() posts attaching the layout listener and opening the popup, and hide()
 * reverses both. Valid heights reach registered listeners and are saved to KeyboardUtils when
 * changed. Each instance adds a reset lambda to a companion list shared by all instances, which
 * release() removes.
 */
package com.bytedance.mivezo.utils

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.display.ScreenUtils
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

import kotlin.math.abs
import com.bytedance.ultraman.utils.DeviceUtils

class KeyboardHeightProvider(private val activity: Activity)
    : PopupWindow(activity) {
    /**
     * Set true only after showAtLocation succeeds and false in hide(); it tracks the popup, not
     * the measured keyboard.
     */
    var keyboardShown: Boolean = false
    private var resizeContainer: View
    private var contentRoot: View?
    private var needsDelayedShow = false
    private var previousVisibleHeight = -1
    private var previousScreenHeight = -1
    private var screenHeight = -1
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Visible height from the first measurement, taken as the keyboard-less height; keyboard
     * height is the drop from it.
     */
    private var baseVisibleHeight = -1
    /**
     * Top of the visible frame at the first measurement, used to compensate when the frame later
     * starts at 0.
     */
    private var statusBarTop = -1
    private val keyboardListeners = ArrayList<KeyboardHeightListener>()
    private var resetAction: (() -> Unit)? = null

    // one instance, so that hide() removes the listener added by show()
    private val layoutListener = createLayoutListener()

    companion object {
        private var initialized = false

        private val mainHandler by lazy {
            Handler(Looper.getMainLooper())
        }

        private val pendingResetActions = ArrayList<() -> Unit>()
    }

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }


    private fun createLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateKeyboardHeight()
            }
        }
    }

    fun clearListeners() {
        keyboardListeners.clear()
    }

    init {
        contentView = View.inflate(activity, R.layout.input_keyboard_height_provider, null)
        contentRoot = activity.findViewById(android.R.id.content)
        resizeContainer = contentView!!.findViewById<View>(R.id.keyboard_resize_container)
        resetAction = {
            updateKeyboardHeight()
        }
        // monitor keyboard changes
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Needing the input method with ADJUST_RESIZE makes this popup window shrink above the
        // keyboard, so its visible frame reflects the keyboard height.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // zero-width, full-height window used to measure the visible area
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        resetAction?.let {
            pendingResetActions.add(it)
        }
    }

    /**
     * Rejects heights above 60% of the screen or nonzero heights under 80 dp; on a 2400 px screen
     * the cap is 1440 px, and 0 passes so listeners learn the keyboard closed.
     */
    private fun isInvalidHeight(height: Int) : Boolean {
        return height > ScreenUtils.getScreenHeight(activity) * 0.6
                || (height != 0 && height < DensityUtils.dpToPx(80))
    }

    /**
     * Reads the global setting with default 0 and returns true when it is 0; any failure to read
     * yields false.
     */
    private fun isForceFsgNavBar(): Boolean {
        return try {
            Settings.Global.getInt(activity.contentResolver, "force_fsg_nav_bar", 0) == 0
        } catch (t: Throwable) {
            false
        }
    }

    fun getNavigationBarHeight(): Int {
        return if (DeviceUtils.isXiaomi() && isForceFsgNavBar()) {
            DeviceUtils.getNavigationBarHeight(activity)
        } else 0
    }

    /**
     * Sums heights of display-cutout rectangles touching the top edge, on API 28 and later, else
     * 0; the result only feeds the log.
     */
    private fun getTopCutoutHeight(): Int {
        var topCutoutHeight = 0
        val window = activity.window
        window.decorView?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rootWindowInsets?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        displayCutout?.let {
                            it.boundingRects.forEach { rect ->
                                if (rect.top == 0) {
                                    topCutoutHeight += (rect.bottom - rect.top)
                                }
                            }
                        }
                    }
                }
            }
        }
        return topCutoutHeight
    }

    fun show() {

        // Waits 408 ms after a prior hide(); the flag is reset right after posting, so if hide()
        // runs again during the wait the task sees it set and skips showing.
        handler.postDelayed({
                if(needsDelayedShow) {
                    return@postDelayed
                }
                resizeContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                if (!isShowing) {
                    // Showing needs the activity window token, so before attachment nothing is
                    // shown; thrown errors are swallowed and keyboardShown stays false.
                    if (contentRoot?.windowToken != null) {
                        try {
                            showAtLocation(contentRoot, Gravity.NO_GRAVITY, 0, 0)
                            keyboardShown = true
                        } catch (t: Throwable) {}
                    }
                }
            }, if (needsDelayedShow) 408L else 0L)
        needsDelayedShow = false
    }


    fun hide() {
        keyboardShown = false
        resizeContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        try {
            dismiss()
        } catch (t: Throwable) {}
        needsDelayedShow = true
    }

    fun removeResetAction() {
        pendingResetActions.remove(resetAction)
        resetAction = null
    }

    fun release() {
        hide()
        clearListeners()
        removeResetAction()
    }



    private fun updateKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)

        val rect = Rect()
        resizeContainer.getWindowVisibleDisplayFrame(rect)
        val orientation = activity.resources.configuration.orientation
        var currentVisibleHeight = rect.height() - getNavigationBarHeight()

        // first measurement: remember the keyboard-less baseline
        if (!initialized && (baseVisibleHeight <= 0 || previousScreenHeight <= 0 || screenHeight <= 0)) {
            // The first measurement only records baselines and returns without notifying.
            statusBarTop = rect.top
            baseVisibleHeight = currentVisibleHeight
            previousVisibleHeight = currentVisibleHeight
            previousScreenHeight = screenSize.y
            screenHeight = screenSize.y
            return
        }
        screenHeight = screenSize.y
        // If the first frame top was 1 to 99 px and the frame now starts at 0, the visible height
        // grew by that top, so it is added back.
        val compatStatusHeight = if (1 <= statusBarTop && 99 >= statusBarTop) {
            if (rect.top == 0) statusBarTop
            else 0
        } else 0

        // Screen height change since the baseline, less the current frame top and floored at 0, is
        // subtracted so a display size change is not read as keyboard.
        val diff = Math.max(abs(previousScreenHeight - screenHeight) - rect.top, 0)
        // For example baseline 2200, current 1400, no screen change and no compensation gives 800.
        val newKeyboardHeight = baseVisibleHeight - currentVisibleHeight - diff + compatStatusHeight
        // Baselines of 200 px or less are not trusted; negative results are clamped to 0 before
        // validation.
        if (baseVisibleHeight > 200) {
            if (currentVisibleHeight != previousVisibleHeight) {
                notifyKeyboardHeight(newKeyboardHeight.coerceAtLeast(0), orientation)
            }
        }
        previousVisibleHeight = currentVisibleHeight

        Log.i("InputPanel", "keyBoardHeight: $newKeyboardHeight" +
                "rect: $rect  " +
                "screenHeightDiff: $diff " +
                " topCutoutHeight: ${getTopCutoutHeight()} " +
                " screenSize: $screenSize " +
                " getNavigationBarHeight:${getNavigationBarHeight()}  ")
    }

    /**
     * Listeners hear each valid height in registration order; KeyboardUtils stores only positive
     * heights that differ from its saved value, so a closing keyboard keeps the last height.
     */
    private fun notifyKeyboardHeight(keyboardHeight: Int, orientation: Int) {

        if(isInvalidHeight(keyboardHeight)) {
            return
        }

        // Callback Listener
        keyboardListeners.forEach { it.onKeyboardHeightChanged(keyboardHeight) }

        // Update KeyboardUtils Record keyboard height value
        if (keyboardHeight > 0 && KeyboardUtils.getKeyboardHeight() != keyboardHeight) {
            KeyboardUtils.saveKeyboardHeight(keyboardHeight)
            Logger.d("KeyboardHeightProvider", "打印：保存键盘高度: $keyboardHeight")
        }
    }

    fun addKeyboardListener(listener: KeyboardHeightListener) {
      if(!keyboardListeners.contains(listener)) {
          keyboardListeners.add(listener)
      }
    }
}
