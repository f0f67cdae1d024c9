/*
 * Sets up the Feedbacker library and supplies the app, device and user details it asks for.
 * initFeedback initializes Feedbacker with the application and then registers a CommonInfo. Each
 * CommonInfo getter first lets PatchProxy.proxy answer and otherwise reads AppInfo, the tracker
 * service or the account service on every call, so Feedbacker gets the current values whenever it
 * asks.
 */
package com.bytedance.ultraman.home.uitls

import com.bytedance.feedbackerlib.Feedbacker
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService

class FeedbackInitializer {

    fun initFeedback() {
        if (PatchProxy.proxy(arrayOf<Any>(), this,redirect , false, 5224).isSupported) {
            return
        }
        // Initialization comes first and the common info provider is registered after it; neither
        // step runs when the proxy reports isSupported.
        Feedbacker.init(MivezoApplication.application)
        Feedbacker.setIFeedbackCommonInfo(CommonInfo())
    }
    class CommonInfo : Feedbacker.IFeedbackCommonInfo {
        override fun getAid(): Int {
            val retDefault: Int
            // The proxy's result replaces the computed value only when isSupported; every getter
            // below repeats this pattern with its own number.
            PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5219).run {
                if (isSupported) {
                    retDefault = result as Int
                } else {
                    // aid is converted with toInt because the interface returns an Int.
                    retDefault = AppInfo.getInstatnce().aid.toInt()
                }
                return retDefault
            }
        }

        /**
         * Returns a constant empty string rather than reading AppInfo.
         */
        override fun getAppId(): String = ""

        override fun getALogFilesDir(): String? = null

        override fun getChannel(): String {
            val retDefault: String
            PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5220).run {
                if (isSupported) {
                    retDefault = result as String
                } else {
                    retDefault = AppInfo.getInstatnce().channel
                }
                return retDefault
            }
        }

        override fun getUpdateVersionCode(): String {
            val retDefault: String
            PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5221).run {
                if (isSupported) {
                    retDefault = result as String
                } else {
                    retDefault = AppInfo.getInstatnce().updateVersionCode
                }
                return retDefault
            }
        }

        override fun getDid(): String {
            val retDefault: String
            PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5222).run {
                if (isSupported) {
                    retDefault = result as String
                } else {
                    // A missing service and a null deviceId both become an empty string through
                    // orEmpty, so this getter never returns null.
                    retDefault = (ServiceManager.getService(IBdtrackerService::class.java)?.deviceId)
                        .orEmpty()
                }
                return retDefault
            }
        }

        override fun getUserId(): String {
            val retDefault: String
            PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 5223).run {
                if (isSupported) {
                    retDefault = result as String
                } else {
                    // When there is no current user id, orEmpty turns the null into an empty
                    // string.
                    retDefault = AccountProxyService.userService().getCurUserId().orEmpty()
                }
                return retDefault
            }
        }

        override fun getOnFeedbackClickListener(): Feedbacker.OnFeedbackClickListener = FeedbackClickListener

        override fun getOnMediasUploadFailedListener(): Feedbacker.OnMediasUploadFailedListener = MediaUploadFailedListener

        /**
         * Declares no members, so every callback comes from the interface's own defaults; both
         * listener objects are single shared instances.
         */
        private object FeedbackClickListener : Feedbacker.OnFeedbackClickListener

        private object MediaUploadFailedListener : Feedbacker.OnMediasUploadFailedListener

        companion object {
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
