/*
 * Each getter reads AppInfo's instance on every call and turns a null field into an empty string,
 * so callers get a non-null value.
 */
package com.bytedance.ies.ugc.lifecycle

import com.bytedance.ultraman.app.AppInfo

/**
 * 应用的基本信息：aid、应用名与版本号
 */
class b_2 {
    companion object a {
        /** aid */
        @JvmStatic
        fun c(): String = AppInfo.getInstatnce().aid.orEmpty()

        /** 版本号 */
        @JvmStatic
        fun d(): String = AppInfo.getInstatnce().versionCode.orEmpty()

        /** 应用名 */
        @JvmStatic
        fun e(): String = AppInfo.getInstatnce().appName.orEmpty()
    }
}
