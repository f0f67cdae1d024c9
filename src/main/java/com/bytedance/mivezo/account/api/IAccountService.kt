/*
 * Defines the account module's service, registered as an IService, with login, user and bind
 * sub-services and init state. LoginParamsBuilder gathers the login screen options, and build()
 * copies them into LoginParams. It also writes the entry point, animation type and back-button
 * flag into the params Bundle, so a reader of the Bundle finds them there. ActivityResultListener
 * carries the login screen's outcome back to the caller. @Keep keeps these names through code
 * shrinking.
 */
package com.bytedance.mivezo.account.api

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService

@Keep
interface IAccountService : IService {

    fun loginService(): ILoginService

    fun userService(): IAccountUserService

    fun bindService():IBindService

    fun hasInitialized(): Boolean

    fun tryInit()

    /**
     * Has no fields for the back button or the animation type; those values exist only as keys in
     * bundle.
     */
    class LoginParams {
        var activity: Activity? = null
        var enterFrom: String? = null
        var enterMethod: String? = null
        var bundle: Bundle? = null
        var callback: ActivityResultListener? = null
    }

    class LoginParamsBuilder {
        private var activity: Activity? = null
        private var enterFrom: String? = null
        private var enterMethod: String? = null
        private var bundle: Bundle? = null
        private var callback: ActivityResultListener? = null
        /**
         * Null means no "transition_anim_type" key is written, while showBackButton is always
         * written and defaults to true.
         */
        private var transitionAnimType: Int? = null
        private var showBackButton: Boolean = true

        fun activity(activity: Activity) = apply { this.activity = activity }

        fun transitionAnimType(transitionAnimType: Int) = apply { this.transitionAnimType = transitionAnimType }

        fun enterFrom(enterFrom: String?) = apply { this.enterFrom = enterFrom }

        fun callback(callback: ActivityResultListener?) = apply { this.callback = callback }

        fun enterMethod(enterMethod: String?) = apply { this.enterMethod = enterMethod }

        fun bundle(bundle: Bundle?) = apply { this.bundle = bundle }

        fun showBackButton(showBackButton: Boolean) = apply { this.showBackButton = showBackButton }

        fun build(): LoginParams {
            return buildParams(this)
        }

        private fun buildParams(builder: LoginParamsBuilder): LoginParams {
            return LoginParams().apply {
                this.activity = builder.activity
                this.enterFrom = builder.enterFrom
                this.enterMethod = builder.enterMethod
                // A caller's Bundle is used as is and modified in place by the puts below; a null
                // one becomes a new empty Bundle, so the keys always have a target.
                this.bundle = builder.bundle ?: Bundle()
                this.callback = builder.callback
                // Null or empty values skip the put, so with enterFrom "" any "enter_from" already
                // in the caller's Bundle stays.
                if (!TextUtils.isEmpty(this.enterFrom)) {
                    this.bundle?.putString("enter_from", this.enterFrom)
                }
                if (!TextUtils.isEmpty(this.enterMethod)) {
                    this.bundle?.putString("enter_method", this.enterMethod)
                }
                builder.transitionAnimType?.let {
                    this.bundle?.putInt("transition_anim_type", it)
                }

                // Always written, so it overwrites any "show_back_button" value the caller put in
                // its own Bundle.
                this.bundle?.putBoolean("show_back_button", builder.showBackButton)
            }
        }
    }

    interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, result: Any?)
    }
}
