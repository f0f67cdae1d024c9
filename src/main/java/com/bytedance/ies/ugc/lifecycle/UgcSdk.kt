/*
 * Holds the process-wide app identity and build settings in a singleton that configures itself on
 * first access. Its init block fills an SdkConfigBuilder from AppInfo through ConfigInitializer,
 * and init copies the builder's fields into volatile properties and registers activity lifecycle
 * tracking. Getters such as getContext, versionCode and versionName read those fields, so they
 * depend on init having run, which the object initializer ensures. appNameLazy resolves the app
 * name once.
 */
package com.bytedance.ies.ugc.lifecycle

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.LaunchApplication

@SuppressLint("CI_StaticFieldLeak", "StaticFieldLeak")
object UgcSdk {
    /**
     * Assigned only in init; getContext before that would throw, but the object initializer runs
     * init first.
     */
    @Volatile
    private lateinit var context: Application

    fun getContext(): Context = context

    @Volatile
    private var appName: String? = null
    @Volatile
    private var appId: Int? = null
    @Volatile
    private var appChannelLabel: String? = null
    @Volatile
    private var flavor: String? = null
    @Volatile
    var isDebuggable: Boolean = false
        private set
    @Volatile
    private lateinit var versionInfo: VersionInfo
    @Volatile
    private var feedbackAppKey: String? = null
    @Volatile
    private var config: UgcConfig = UgcConfig()
    @Volatile
    private var logLevel: Int = 2
    @Volatile
    private var testMode: Boolean = false
    @Volatile
    var configVersion: Int = -1
        private set
    @Volatile
    private var releaseBuild: String? = null
    @Volatile
    private var channelAlias: String? = null
    @Volatile
    private var businessVersionInfo: BussinessVersionInfo? = null
    @Volatile
    private var gitBranch: String = ""
    @Volatile
    private var gitSHA: String = ""
    @Volatile
    private var extraOne: String = ""
    @Volatile
    private var extraTwo: String = ""

    /**
     * Reads the lateinit versionInfo, which init sets.
     */
    val versionCode: Long
        get() = versionInfo.versionCode
    val versionName: String
        get() = versionInfo.versionName

    @Volatile
    var channel: String = "unknown"
        private set

    val isDemo: Boolean
        get() = false

    // app name from its string resource, else the build label
    private val appNameLazy: String by lazy {
        // Evaluated once, on first use. A failed lookup yields an empty string, not null, so the
        // build label is then not used.
        appId?.let { loadString(it) } ?: appChannelLabel ?: ""
    }

    /**
     * Catches any Throwable, such as a missing resource, prints it and returns an empty string.
     */
    private fun loadString(@StringRes resId: Int): String {
        return try {
            context.getString(resId)
        } catch (r: Throwable) {
            r.printStackTrace()
            ""
        }
    }

    /**
     * The init block calls this on whichever thread first touches UgcSdk. The annotation is not
     * enforced at run time.
     */
    @MainThread
    fun init(builder: SdkConfigBuilder) {
        // Reading builder fields that are lateinit throws if the builder left them unset.
        context = builder.context
        isDebuggable = builder.isDebuggable
        appId = builder.appId
        appChannelLabel = builder.buildLabel
        appName = builder.appName
        flavor = builder.flavor
        versionInfo = VersionInfo(
            versionCode = builder.versionCode.toLong(),
            versionName = builder.versionName
        )
        feedbackAppKey = builder.feedbackAppKey
        logLevel = builder.sdkVersion
        testMode = builder.isLogsEnabled
        configVersion = builder.configVersion
        channel = builder.channel
        channelAlias = builder.channel
        businessVersionInfo = BussinessVersionInfo(
            versionCode = builder.versionCode.toLong(),
            versionName = builder.versionName,
            updateVersionCode = builder.versionCode.toLong()
        )
        gitBranch = builder.gitBranch
        gitSHA = builder.gitSHA
        releaseBuild = builder.releaseBuild
        gitBranch = builder.gitBranch
        // Lifecycle tracking is registered last, after every field has been copied.
        ActivityTracker.registerLifecycle(builder.context)

    }

    /**
     * Assigns every lateinit field of the builder, so init can read them all without throwing.
     * Most values come from the AppInfo instance.
     */
    private object ConfigInitializer {
        fun configure(config: SdkConfigBuilder) {
            // string resource id of the app name
            config.appId = 2131820584
            config.appName = AppInfo.getInstatnce().appName
            config.flavor = ""
            config.channel = AppInfo.getInstatnce().channel
            config.isDebuggable = AppInfo.getInstatnce().isApkDebuggable
            config.versionName = AppInfo.getInstatnce().versionName
            config.versionCode = AppInfo.getInstatnce().versionCode.toLong()
            config.feedbackAppKey = ""
            config.configVersion = AppInfo.getInstatnce().aid.toInt()
            config.buildLabel = AppInfo.getInstatnce().appName
            config.sdkVersion = 0
            config.isLogsEnabled = false
            config.gitBranch = ""
            config.gitSHA = ""
            config.releaseBuild = ""
        }
    }

    /**
     * Version code and name, mutable and volatile, read through versionCode and versionName.
     */
    data class VersionInfo(
        @Volatile var versionCode: Long = -1L,
        @Volatile var versionName: String = ""
    ) {
        override fun toString(): String {
            return "VersionInfo(versionCode=$versionCode, versionName=$versionName)"
        }
    }
    /**
     * Besides version code and name it holds an update version code, which init sets to the same
     * version code.
     */
    data class BussinessVersionInfo(
        @Volatile var versionCode: Long = -1L,
        @Volatile var versionName: String = "",
        @Volatile var updateVersionCode: Long = -1L
    ) {
        override fun toString(): String {
            return "BussinessVersionInfo(versionCode=$versionCode, versionName=$versionName, " +
                    "updateVersionCode=$updateVersionCode)"
        }
    }
    /**
     * Kotlin runs property initializers and this block in declaration order. Because this block
     * comes last, the defaults above are set first and then overwritten by init, not the other way
     * round.
     */
    init {
        init(SdkConfigBuilder.create(LaunchApplication.getInstance()) { ConfigInitializer.configure(this) })
    }
}
