/*
 * Builds an immutable popup configuration from a schema Uri. parse reads its nested "url" query
 * parameter and turns that inner link's query flags into pixel sizes, colors, enum modes and drag
 * thresholds, using the Context for screen and status bar metrics. The caller's Bundle is both
 * read and written during parsing: a session id and a no_hw flag may be stored into it. Sizes use
 * -1 for "not set", and a width or height that exceeds the measured screen is reset to -1. The
 * companion's other helpers read single flags from the same inner url without building a config.
 */
package com.bytedance.ies.bullet.service.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import com.bytedance.ies.bullet.service.base.utils.SessionIdGenerator
import com.bytedance.ies.bullet.service.popup.utils.dpToPx
import com.bytedance.ies.bullet.service.popup.utils.formatColor
import com.bytedance.ies.bullet.service.popup.utils.getScreenSize
import com.bytedance.ies.bullet.service.schema.params.getQueryParameterSafely
import com.bytedance.ies.bullet.ui.common.utils.StatusBarHelper

/**
 * Holds the parsed result; width, height, dragHeight and the drag thresholds are -1 when unset,
 * and width and height share units with screenWidth and screenHeight, which parse computes from
 * the same context.
 */
data class PopupFragmentConfig(
        val sessionId: String,
        val schema: Uri,
        val bundle: Bundle?,

        /**
         * 容器的宽度
         */
        val screenWidth: Int,
        /**
         * 容器的高度
         */
        val screenHeight: Int,
        val extraBundle: Bundle?,

        // 页面配置
        val showLoading: Boolean,
        val showError: Boolean,
        val loadingDuration: Int,
        val triggerOrigin: PopupConfigParser.TriggerOrigin,
        val originContainerId: String,
        // 布局配置
        val width: Int,
        val height: Int,
        val radius: Int,
        val maskColor: String,
        val maskCloseUntilLoaded: Boolean,
        val closeByMask: Boolean,
        val clickThroughMask: Boolean,
        val type: PopupConfigParser.PopupEnterType,
        val closeByGesture: Boolean,
        val dragByGesture: Boolean,
        val dragBack: Boolean,
        val dragFollowGesture: Boolean,
        val dragHeight: Int,
        val dragUpThreshold: Int,
        val dragDownThreshold: Int,
        val peekDownCloseThreshold: Int,
        val dragDownCloseThreshold: Int,
        val resizeDuration: Int,
        val touchLimit: Int,
        val listenKeyboard: Boolean,
        val keyboardAdjust: Boolean,
        val isAdjustPan: Boolean,
        val allowClosed: Boolean,
        val blockBackPress: Boolean,
        // 导航配置
        val hideNavBar: Boolean,
        val title: String,
        val titleColor: String?,
        val navBarColor: String?
) {

    companion object PopupConfigParser {

        /**
         * Both sides must be non-positive, so a config with width 300 and height -1 is not full
         * screen.
         */
        fun isFullScreen(config: PopupFragmentConfig): Boolean = config.width <= 0 && config.height <= 0

        fun isScanOpen(schema: Uri): Boolean {
            // A missing url parameter falls back to Uri.EMPTY rather than null, so the lookup
            // below still runs; only a value that parses to the integer 1 counts, so "01" is
            // accepted and "true" is not.
            val url = getQueryParameterSafely(schema, "url")?.let { Uri.parse(it) } ?: Uri.EMPTY
            return getQueryParameterSafely(url, "scan_open")?.toIntOrNull() == 1
        }

        /**
         * Same lookup as isScanOpen, applied to the delay_open flag of the inner url.
         */
        fun isDelayOpen(schema: Uri): Boolean {
            val url = getQueryParameterSafely(schema, "url")?.let { Uri.parse(it) } ?: Uri.EMPTY
            return getQueryParameterSafely(url, "delay_open")?.toIntOrNull() == 1
        }

        /**
         * @param schema bullet_popup
         * @param bundle schema附带数据
         * @param context 用于计算屏幕高度宽度以及状态栏高度，如果Activity尺寸和屏幕尺寸不同，应传入Activity而非Application
         */
        fun parse(schema: Uri, bundle: Bundle, context: Context): PopupFragmentConfig {
            // Every option below comes from this inner url, not from the outer schema's own query.
            val url = getQueryParameterSafely(schema, "url")?.let { Uri.parse(it) } ?: Uri.EMPTY

            // 没有会话 id 时生成一个并写回 bundle
            var sessionId = bundle.getString("__x_session_id")
            // A missing or empty id is replaced and written back, so the caller's bundle carries
            // the same id as the returned config.
            if (sessionId.isNullOrEmpty()) {
                sessionId = SessionIdGenerator.generate()
                bundle.putString("__x_session_id", sessionId)
            }

            // 页面配置
            val showLoading = (getQueryParameterSafely(url, "show_loading")?.toIntOrNull() ?: 1) == 1
            // These two default to enabled when absent or non-numeric; a present value other than
            // 1, such as "0" or "2", disables them.
            val showError = (getQueryParameterSafely(url, "show_error")?.toIntOrNull() ?: 1) == 1
            val loadingDuration = getQueryParameterSafely(url, "loading_duration")?.toIntOrNull()?: 0

            // 布局配置
            val widthValue = getQueryParameterSafely(url, "width")?.toIntOrNull() ?: -1
            val widthPercent = getQueryParameterSafely(url, "width_percent")?.toIntOrNull() ?: -1
            val screenWidth = context.getScreenSize().width.dpToPx(context)
            // A percentage wins over an absolute value. Multiplying before dividing keeps integer
            // precision: width_percent=80 with screenWidth 1080 gives 80*1080/100 = 864.
            val width = when {
                widthPercent != -1 -> widthPercent * screenWidth / 100
                widthValue != -1 -> widthValue.dpToPx(context)
                else -> -1
            }
            val dragExceptStatusBar = (getQueryParameterSafely(url, "drag_except_statusbar")?.toIntOrNull() ?: 0) == 1
            // Initial values, replaced below when the context is an Activity with a window.
            var screenHeight = context.getScreenSize().height.dpToPx(context)
            var statusBarHeight = StatusBarHelper.getStatusBarHeight(context)

            (context as? Activity)?.let { act ->
                act.window?.let {
                    val rectangle = Rect()
                    // The visible frame's top is taken as the status bar height and its bottom as
                    // the usable screen height.
                    it.decorView.getWindowVisibleDisplayFrame(rectangle)
                    statusBarHeight = rectangle.top
                    screenHeight = rectangle.bottom
                    // Runs only when the decor view has not been laid out yet and the visible
                    // frame starts at zero. statusBarHeight is then taken from StatusBarHelper
                    // again.
                    if (it.decorView.height == 0 && rectangle.top == 0) {
                        statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
                        // The refetched status bar height is added to the frame bottom, e.g.
                        // bottom 2000 with a bar of 80 gives 2080.
                        screenHeight += statusBarHeight
                    }
                }
            }

            // This runs after the Activity adjustments, so it subtracts the final statusBarHeight;
            // every later percentage and clamp uses the reduced height.
            if (dragExceptStatusBar) {
                screenHeight -= statusBarHeight
            }

            val heightValue = getQueryParameterSafely(url, "height")?.toIntOrNull() ?: -1
            val heightPercent = getQueryParameterSafely(url, "height_percent")?.toIntOrNull() ?: -1
            val aspectRatio = getQueryParameterSafely(url, "aspect_ratio")?.toDoubleOrNull()
            // Priority is percent, then dp value, then aspect_ratio. The ratio uses width before
            // the clamp applied at construction, so width 1200 on a 1080 screen with ratio 0.5
            // gives height 600 while width itself becomes -1.
            var height = when {
                heightPercent != -1 -> heightPercent * screenHeight / 100
                heightValue != -1 -> heightValue.dpToPx(context)
                aspectRatio != null -> (aspectRatio * width).toInt()
                else -> -1
            }
            // A height taller than the usable screen falls back to unset instead of being capped.
            if (height > screenHeight) {
                height = -1
            }

            val radius = getQueryParameterSafely(url, "radius")?.toIntOrNull() ?: 0
            // Any positive radius sets no_hw in the caller's bundle.
            if (radius > 0) {
                bundle.putBoolean("no_hw", true)
            }
            // formatColor normalizes the input and Color.parseColor only validates it; its result
            // is discarded. An invalid color falls back to fully transparent "#00000000".
            val maskColor = run {
                var color = formatColor(getQueryParameterSafely(url, "mask_color") ?: "#00000000")
                try {
                    Color.parseColor(color)
                } catch (e: IllegalArgumentException) {
                    color = "#00000000"
                }
                color
            }

            val maskCloseUntilLoaded = (getQueryParameterSafely(url, "mask_close_until_loaded")?.toIntOrNull() ?: 0) == 1
            val closeByMask = (getQueryParameterSafely(url, "close_by_mask")?.toIntOrNull() ?: 0) == 1
            // The value is in seconds and may be fractional: absent gives 0.3 * 1000 = 300 ms,
            // "0.25" gives 250.
            val resizeDuration = ((getQueryParameterSafely(url, "resize_duration")?.toDoubleOrNull()
                    ?: 0.3) * 1000).toInt() // in ms
            // A numeric type wins. A non-numeric value such as "abc" makes toIntOrNull return null
            // and falls through to popup_enter_type, while an unknown number such as 5 maps to
            // CENTER.
            var type: PopupEnterType = when (getQueryParameterSafely(url, "type")?.toIntOrNull()) {
                0 -> PopupEnterType.CENTER
                1 -> PopupEnterType.BOTTOM_UP
                2 -> PopupEnterType.RIGHT_IN
                null -> when (getQueryParameterSafely(url, "popup_enter_type")) {
                    "center" -> PopupEnterType.CENTER
                    "bottom" -> PopupEnterType.BOTTOM_UP
                    "right" -> PopupEnterType.RIGHT_IN
                    "draggable" -> PopupEnterType.Draggable
                    else -> PopupEnterType.CENTER
                }
                else -> PopupEnterType.CENTER
            }
            var dragByGesture = (getQueryParameterSafely(url, "drag_by_gesture")?.toIntOrNull() ?: 0) == 1
            // Only BOTTOM_UP is upgraded; with other types dragByGesture stays true but the type
            // is unchanged.
            if (dragByGesture && type == PopupEnterType.BOTTOM_UP) {
                type = PopupEnterType.Draggable
            }
            val dragBack = (getQueryParameterSafely(url, "drag_back")?.toIntOrNull() ?: 0) == 1
            /**
             * dragHeight: int 拖动终止高度，-1 表示终止高度为全屏高度
             * dragUpThreshold: int 上拉关闭阈值，决定下拉关闭是否响应
             * dragDownThreshold: int 下拉关闭阈值，决定上拉关闭是否响应
             * peekDownCloseThreshold: int 上拉状态下，下拉隐藏容器时的触发距离
             * dragDownCloseThreshold: int 全屏状态下，下拉隐藏容器时的触发距离
             */
            var dragHeight = -1
            var dragUpThreshold = -1
            var dragDownThreshold = -1
            var dragDownCloseThreshold = -1
            val dragHeightValue = getQueryParameterSafely(url, "drag_height")?.toIntOrNull() ?: -1
            val dragHeightPercent = getQueryParameterSafely(url, "drag_height_percent")?.toIntOrNull() ?: -1
            // Drag sizes and thresholds are computed only when dragging was requested; otherwise
            // they stay -1.
            if (dragByGesture) {
                // drag_height_percent=90 with screenHeight 2000 gives 1800; with neither
                // parameter, the popup drags to full screen height.
                dragHeight = when {
                    dragHeightPercent != -1 -> dragHeightPercent * screenHeight / 100
                    dragHeightValue != -1 -> dragHeightValue.dpToPx(context)
                    else -> screenHeight
                }
                if (dragHeight > screenHeight) {
                    dragHeight = -1
                }
                // An over-tall drag height was reset to -1 above, so with any positive height this
                // turns dragging off. The type is set to BOTTOM_UP even if it was CENTER or
                // RIGHT_IN before.
                if (dragHeight < height) {
                    dragByGesture = false
                    // 如果 drag_height 小于 height ，则使用原有的 bottom_up 实现
                    type = PopupEnterType.BOTTOM_UP
                }
                // These defaults run even when dragging was just turned off. With dragHeight 1800
                // and height 1000: down threshold 800, down-close 1800 - 800 = 1000, and up
                // threshold 10% of screenHeight 2000 = 200. Explicit values are in dp.
                dragDownThreshold = getQueryParameterSafely(url, "drag_down_threshold")?.toIntOrNull()?.dpToPx(context) ?: (dragHeight - height)
                dragDownCloseThreshold = getQueryParameterSafely(url, "drag_down_close_threshold")?.toIntOrNull()?.dpToPx(context) ?: (dragHeight - height * 0.8).toInt()
                dragUpThreshold = getQueryParameterSafely(url, "drag_up_threshold")?.toIntOrNull()?.dpToPx(context) ?: (screenHeight * 0.1).toInt()
            }
            val closeByGesture = (getQueryParameterSafely(url, "close_by_gesture")?.toIntOrNull() ?: 0) == 1
            // This can turn a BOTTOM_UP popup, including one just reverted above, back into
            // Draggable. dragHeight becomes one below height, e.g. 999 for height 1000. The
            // thresholds keep whatever the drag block produced, or -1 if it did not run.
            if (closeByGesture && type == PopupEnterType.BOTTOM_UP) {
                type = PopupEnterType.Draggable
                dragHeight = height - 1
                dragByGesture = true
            }

            // 导航配置
            val hideNavBar = (getQueryParameterSafely(url, "hide_nav_bar")?.toIntOrNull() ?: 1) == 1
            val title = getQueryParameterSafely(url, "title") ?: ""
            // Bundle colors are stored without a leading '#'; it is added here, and formatColor is
            // applied when the config is built.
            val titleColor = bundle.getString("__x_bullet_text_color")?.let { "#$it" }
            val navBarColor = bundle.getString("__x_bullet_bg_color")?.let { "#$it" }
            val keyboardAdjust = (getQueryParameterSafely(url, "keyboard_adjust")?.toIntOrNull() ?: 0) == 1
            val isAdjustPan = (getQueryParameterSafely(url, "is_adjust_pan")?.toIntOrNull() ?: 1) == 1
            val touchLimit = getQueryParameterSafely(url, "touch_limit")?.toIntOrNull()?:0
            val listenKeyboard = (getQueryParameterSafely(url, "listen_keyboard")?.toIntOrNull() ?: 0) == 1
            // Unlike the other keys this one is camelCase, and closing is allowed unless a value
            // other than 1 is given.
            val allowClosed = (getQueryParameterSafely(url, "allowClosed")?.toIntOrNull() ?: 1) == 1
            val blockBackPress = (getQueryParameterSafely(url, "block_back_press")?.toIntOrNull() ?: 0) == 1
            val dragFollowGesture = (getQueryParameterSafely(url, "drag_follow_gesture")?.toIntOrNull() ?: 1) == 1
            val originContainerId = getQueryParameterSafely(url, "origin_container_id") ?: ""
            // A missing or unknown trigger_origin falls back to FINISH, the same as 0.
            val triggerOrigin = when(getQueryParameterSafely(url, "trigger_origin")?.toIntOrNull() ?: -1){
                0 -> TriggerOrigin.FINISH
                1 -> TriggerOrigin.RESUME
                2 -> TriggerOrigin.KEEP
                3 -> TriggerOrigin.HIDE
                else -> TriggerOrigin.FINISH
            }
            val clickThroughMask = (getQueryParameterSafely(url, "click_through_mask")?.toIntOrNull() ?: 0) == 1
            // The value is taken as given, with no dpToPx conversion. The default is 20% of
            // height, e.g. 200 for 1000; with an unset height, -0.2 truncates to 0.
            val peekDownCloseThreshold = getQueryParameterSafely(url, "peek_down_close_threshold")?.toIntOrNull() ?: (height * 0.2).toInt()

            // extraBundle is always null from parse. The width is clamped to unset if it exceeds
            // screenWidth, and touchLimit is converted from dp only when positive, otherwise 0.
            return PopupFragmentConfig(
                    sessionId = sessionId,
                    schema = schema,
                    bundle = bundle,
                    screenWidth = screenWidth,
                    screenHeight = screenHeight,
                    extraBundle = null,
                    showLoading = showLoading,
                    showError = showError,
                    loadingDuration = loadingDuration,
                    triggerOrigin = triggerOrigin,
                    width = if (width > screenWidth) -1 else width,
                    height = height,
                    radius = radius,
                    maskColor = maskColor,
                    maskCloseUntilLoaded = maskCloseUntilLoaded,
                    closeByMask = closeByMask,
                    clickThroughMask = clickThroughMask,
                    type = type,
                    closeByGesture = closeByGesture,
                    dragByGesture = dragByGesture,
                    dragBack = dragBack,
                    dragFollowGesture = dragFollowGesture,
                    dragHeight = dragHeight,
                    dragUpThreshold = dragUpThreshold,
                    dragDownThreshold = dragDownThreshold,
                    peekDownCloseThreshold = peekDownCloseThreshold,
                    dragDownCloseThreshold = dragDownCloseThreshold,
                    resizeDuration = resizeDuration,
                    touchLimit = if (touchLimit > 0) touchLimit.dpToPx(context) else 0,
                    listenKeyboard = listenKeyboard,
                    isAdjustPan = isAdjustPan,
                    keyboardAdjust = keyboardAdjust,
                    allowClosed = allowClosed,
                    blockBackPress = blockBackPress,
                    hideNavBar = hideNavBar,
                    title = title,
                    titleColor = titleColor?.run { formatColor(this) },
                    navBarColor = navBarColor?.run { formatColor(this) },
                    originContainerId = originContainerId
            )
        }

        /**
         * Draggable is reached only through popup_enter_type "draggable" or the gesture upgrades
         * in parse; no numeric type maps to it.
         */
        enum class PopupEnterType { CENTER, RIGHT_IN, BOTTOM_UP, Draggable }

        /**
         * trigger_origin values 0 to 3 map to these constants in declaration order.
         */
        enum class TriggerOrigin { FINISH, RESUME, KEEP, HIDE }
    }
}
