/*
 * Collects app identity and build settings for UgcSdk through a configuration lambda run at
 * construction. Many fields are lateinit, so init must assign them or later reads throw.
 */
package com.bytedance.ies.ugc.lifecycle

import android.app.Application

class SdkConfigBuilder private constructor() {

    companion object SdkConfigBuilderFactory {
        fun create(context: Application, init: SdkConfigBuilder.() -> Unit): SdkConfigBuilder {
            return SdkConfigBuilder(context, init)
        }
    }

    /**
     * Context is assigned before init runs, so the lambda can already read it.
     */
    constructor(context: Application, init: SdkConfigBuilder.() -> Unit) : this() {
        this.context = context
        init.invoke(this)
    }

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Application
    lateinit var appName: String
    lateinit var flavor: String
    lateinit var channel: String
    var isDebuggable: Boolean = false
    var buildLabel: String? = null
    var appId: Int? = null
    var versionCode: Long = -1L
    lateinit var versionName: String
    lateinit var feedbackAppKey: String
    var configVersion: Int = -1
    var sdkVersion: Int = 0
    var isLogsEnabled: Boolean = false
    lateinit var gitBranch: String
    lateinit var gitSHA: String
    lateinit var releaseBuild: String
}
