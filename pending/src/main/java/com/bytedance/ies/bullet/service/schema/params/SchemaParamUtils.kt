/*
 * Derives resource and display settings from schema URIs and a SchemaCommonParams object. The URI
 * helpers work out bundle and channel names, preferring the explicit "bundle"/"channel" query
 * values over ones built from "bundle_name"/"channel_name". applyCommonParams turns raw flags into
 * final values on the same params object: status bar style, immersive mode, loading flag, colors,
 * bottom position and hidden bars. applyOverrideFlag reads loadingFlag, which applyCommonParams
 * may have just set from statusBarTransparent.
 */
package com.bytedance.ies.bullet.service.schema.params

import android.net.Uri
import android.text.TextUtils
import com.bytedance.ies.bullet.service.schema.model.SchemaCommonParams
import com.bytedance.ies.bullet.service.schema.model.convert.PathValue
import com.bytedance.ies.bullet.service.schema.model.convert.UrlValue

/**
 * schema参数处理工具类
 */
object SchemaParamUtils {

    fun getBundleName(uri: Uri): String? {
        val bundleName = uri.getQueryParameterSafely("bundle_name")
        var bundle = uri.getQueryParameterSafely("bundle")
        // An empty "bundle" counts as missing, so it is replaced too. For example,
        // bundle_name=home gives "home.android.jsbundle"; with no bundle_name the result is null,
        // even if "bundle" was present but empty.
        if (TextUtils.isEmpty(bundle)) {
            bundle = if (bundleName != null) "${bundleName}.android.jsbundle" else null
        }
        return bundle
    }

    fun getChannelName(uri: Uri): String? {
        var channelName = uri.getQueryParameterSafely("channel_name")
        var channel = uri.getQueryParameterSafely("channel")
        if (TextUtils.isEmpty(channel)) {
            // The suffix is added only once: "feed" becomes "feed_android", and "feed_android"
            // stays as it is.
            channel = if (channelName != null && !channelName.endsWith("_android")) {
                "${channelName}_android"
            } else {
                channelName
            }
        }
        return channel
    }

    /**
     * Builds a new list on each call, with six base keys, or twelve when contain is true.
     */
    fun getSafeParamKeys(contain: Boolean): List<String> {
        val list = mutableListOf(
            "package_name",
            "url",
            "surl",
            "fallback_url",
            "rn_schema",
            "lynx_schema"
        )
        if (contain) {
            list.add("channel")
            list.add("bundle")
            list.add("prefix")
            list.add("initial_data")
            list.add("lynx_landing_page_data")
            list.add("lynx_landing_page_title")
        }
        return list
    }

    fun applyOverrideFlag(commonParams: SchemaCommonParams) {
        val loadingFlagValue = commonParams.loadingFlag().get()
        // Only an explicit true sets the override; false or an unset value leaves overrideFlag
        // untouched.
        if (loadingFlagValue == true) {
            commonParams.overrideFlag().set(true)
        }
    }

    fun applyCommonParams(commonParams: SchemaCommonParams) {
        //处理statusBarStyle
        commonParams.darkMode().takeIf { it.isPresent }?.get()?.let {
            if (it) {
                commonParams.statusBarStyle().set(PathValue.DARK)
            } else {
                commonParams.statusBarStyle().set(PathValue.LIGHT)
            }
        }
        //校验沉浸式相关参数
        var immersive = commonParams.immersive().get() ?: true
        commonParams.immersiveOnly().takeIf { it.isPresent }?.get()?.let {
            immersive = immersive && it
        }
        commonParams.lightMode().takeIf { it.isPresent }?.get()?.let {
            // 亮色模式不沉浸式
            immersive = immersive && !it
        }
        commonParams.immersive().set(immersive)
        // The raw value is copied even when it is null, since get() is not filtered here.
        commonParams.statusBarTransparent().takeIf { it.isPresent }?.let {
            // 透明度为loadingFlag的透明标识
            commonParams.loadingFlag().set(it.get())
        }
        //navBarColorParam有效时覆盖statusBarColor
        commonParams.navBarColorParam().takeIf { it.isPresent }?.get()?.let {
            // 值为-2代表非法值
            if (it.value != -2) {
                commonParams.statusBarColor().set(it)
            }
        }
        //statusBarColorParam有效时覆盖navBarColor
        commonParams.statusBarColorParam().takeIf { it.isPresent }?.get()?.let {
            // 值为-2代表非法值
            if (it.value != -2) {
                commonParams.navBarColor().set(it)
            }
        }
        //处理showBottom
        commonParams.bottomParam().takeIf { it.isPresent }?.get()?.let {
            commonParams.bottomPosition().set(if (it) UrlValue.BOTTOM else UrlValue.AUTO)
        }
        //处理hideNavBar
        commonParams.hideNavBarParam().takeIf { it.isPresent && !commonParams.hideNavBar().isPresent }?.get()?.let {
            commonParams.hideNavBar().set(it)
        }
        //处理hideStatusBar
        commonParams.hideStatusBarParam().takeIf { it.isPresent && !commonParams.hideStatusBar().isPresent }?.get()?.let {
            commonParams.hideStatusBar().set(it)
        }
    }
}
