/*
 * Gives a Lynx container its custom element behaviors and a map of environment values for pages to
 * read. b returns a new list that maps each tag name to a Behavior subclass, which builds a LynxUI
 * view, a layout shadow node, or both. e hands off to collectEnvInfo, which measures the screen
 * and the host Activity window in pixels. It splits the screen height into top, content and bottom
 * bands, converts them to dp, and adds app and device identifiers.
 */
package com.bytedance.ultraman.crossplatform.bullet.ky

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.kit.lynx.b.a_2
import com.bytedance.ies.xelement.LynxBounceView
import com.bytedance.ies.xelement.LynxImpressionView
import com.bytedance.ies.xelement.LynxLottieView
import com.bytedance.ies.xelement.LynxScrollView
import com.bytedance.ies.xelement.banner.LynxSwiperView
import com.bytedance.ies.xelement.bytedlottie.LynxBytedLottieView
import com.bytedance.ies.xelement.input.LynxInputView
import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy
import com.bytedance.ies.xelement.text.inlineimage.LynxInlineImageShadowNode
import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode
import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextShadowNode
import com.bytedance.ies.xelement.text.text.LynxTextUI
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.crossplatform.bullet.ky.ScreenSizeUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDefaultValue
import com.zenlafen.component.svg.UISvg
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.shadow.ShadowNode
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.behavior.ui.view.UIView
import com.zenlafen.tasm.ui.image.UIImage

class LynxBehaviorProvider : a_2() {
    /**
     * Read once when the provider is built, and used only for the app fields of the environment
     * map.
     */
    private val appInfo = AppInfo.getInstatnce()

    companion object {}

    /**
     * Each call measures again, so the values reflect the window at call time rather than a cached
     * snapshot.
     */
    override fun e(providerFactory: ServiceRegistry): Map<String, Any>? = collectEnvInfo(providerFactory)

    /**
     * Each call builds a new list. Note that x-swiper-item maps to the plain UIView, so swiper
     * items render as ordinary views inside the LynxSwiperView.
     */
    override fun b(providerFactory: ServiceRegistry): MutableList<Behavior> {
        return mutableListOf<Behavior>(
                LottieViewBehavior("lottie-view"),
                SvgBehavior("svg"),
                ImageBehavior("image"),
                ScrollViewBehavior("x-scroll-view"),
                LottieBehavior("x-lottie"),
                ImpressionViewBehavior("x-impression-view"),
                BounceViewBehavior("x-bounce-view"),
                OverlayBehavior("x-overlay"),
                TextBehavior("x-text"),
                InlineTextBehavior("x-inline-text"),
                InlineImageBehavior("x-inline-image"),
                InlineTruncationBehavior("x-inline-truncation"),
                InputBehavior("x-input"),
                SwiperBehavior("x-swiper"),
                ViewBehavior("x-swiper-item")
        )
    }

    /**
     * All sizes start at 0 and are in pixels until the map is filled. Any value not reached
     * because of a throw or a missing Activity stays 0 and is reported as 0 dp.
     */
    private fun collectEnvInfo(providerFactory: ServiceRegistry): HashMap<String, Any> {
        var width = 0
        var height = 0
        var statusHeight = 0
        var bottomHeight = 0
        var contentHeight = 0
        try {
            width = ScreenSizeUtils.getScreenWidth(getAppContext())
            height = ScreenSizeUtils.getScreenHeight(getAppContext())
            // The value from getDefaultValue serves as the top band and is subtracted from the
            // content height.
            statusHeight = getDefaultValue()

            // Bottom and content heights are measured only when the registry's Context is an
            // Activity with a window. Otherwise both stay 0, while width, height and top are still
            // reported.
            val activity = providerFactory.get(Context::class.java)
            if (activity is Activity) {
                val rect = Rect()
                activity.window.apply {
                    val decorView = this.decorView
                    // Fills rect with the window's visible display frame, which is the area not
                    // covered by system bars or the keyboard.
                    decorView.getWindowVisibleDisplayFrame(rect)
                    val unsplit = decorView.height
                    val visibleBottom = rect.bottom

                    // 装饰视图高度与可见区域顶部均为 0 时，可见区域底部需加上状态栏高度
                    bottomHeight = height - if (unsplit == 0 && rect.top == 0) {
                        // Example: height 2400, statusHeight 80, visibleBottom 2200, with decor
                        // height and rect.top both 0. The bottom band is 2400 - (2200 + 80) = 120.
                        // Content is then 2400 - 120 - 80 = 2200.
                        visibleBottom + statusHeight
                    } else {
                        visibleBottom
                    }
                    // If the visible bottom lies beyond the reported screen height, the
                    // subtraction would be negative, so the band is clamped to 0.
                    bottomHeight = bottomHeight.coerceAtLeast(0)

                    contentHeight = height - bottomHeight - statusHeight

                    // Clamped in the same way, so a status value larger than the remaining space
                    // gives 0 rather than a negative content height.
                    contentHeight = contentHeight.coerceAtLeast(0)
                }
            }

        } catch (e: Throwable) {
        }

        // The region and os values are fixed, while every size field is converted from pixels to
        // dp by DensityUtils.
        val map = HashMap<String, Any>()
        map["region"] = ("cn")
        map["osVersion"] = (Build.VERSION.RELEASE)
        map["os"] = ("android")

        map["screenWidth"] = DensityUtils.pxToDp(width.toDouble())
        map["screenHeight"] = DensityUtils.pxToDp(height.toDouble())

        map["lynxSdkVersion"] = LynxEnv.inst().lynxVersion
        map["topHeight"] = DensityUtils.pxToDp(statusHeight.toDouble())
        map["contentHeight"] = DensityUtils.pxToDp(contentHeight.toDouble())
        map["bottomHeight"] = DensityUtils.pxToDp(bottomHeight.toDouble())
        map["aid"] = appInfo.aid
        // Falls back to an empty string when the tracker service cannot be resolved, so the key is
        // always present.
        map["deviceId"] = bdtrackerService?.deviceId ?: ""
        map["appName"] = appInfo.appName
        map["appVersion"] = appInfo.versionName
        map["channel"] = appInfo.channel
        map["updateVersionCode"] = appInfo.updateVersionCode

        return map
    }

    /**
     * Resolved on first use in collectEnvInfo and then reused on later calls, including when the
     * lookup returns null.
     */
    private val bdtrackerService: IBdtrackerService? by lazy {
        d_2.a(IBdtrackerService::class.java)
    }
}

/**
 * Each subclass below overrides createUI, createShadowNode or both for the tag name it receives
 * from b.
 */
class LottieViewBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxBytedLottieView(context)
}

/**
 * The inline text, image and truncation behaviors supply only a shadow node and use the base
 * createUI.
 */
class InlineTextBehavior(tagName: String) : Behavior(tagName) {
    override fun createShadowNode(): ShadowNode? = LynxInlineTextShadowNode()
}

class InlineImageBehavior(tagName: String) : Behavior(tagName) {
    override fun createShadowNode(): ShadowNode? = LynxInlineImageShadowNode()
}

class InlineTruncationBehavior(tagName: String) : Behavior(tagName) {
    override fun createShadowNode(): ShadowNode? = LynxInlineTruncationShadowNode()

}

class InputBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxInputView(context)
}

class SwiperBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxSwiperView(context)
}
class ViewBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = UIView(context)
}

class SvgBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = UISvg(context)
}

class ImageBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = UIImage(context)
}

class ScrollViewBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxScrollView(context)
}

class LottieBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxLottieView(context)
}

class ImpressionViewBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxImpressionView(context)
}

class BounceViewBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxBounceView(context)
}

class OverlayBehavior(tagName: String) : Behavior(tagName) {
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxOverlayViewProxy(context)
}

/**
 * The only behavior that supplies both a shadow node for text layout and a UI for drawing.
 */
class TextBehavior(tagName: String) : Behavior(tagName) {
    override fun createShadowNode(): ShadowNode? = LynxTextShadowNode()
    override fun createUI(context: LynxContext): LynxUI<*>? = LynxTextUI(context)
}
