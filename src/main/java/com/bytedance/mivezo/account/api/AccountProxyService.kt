/*
 * Forwards the account service API to an implementation looked up from ServiceManager, and adds
 * showLogin overloads that open the login and register view. Every showLogin overload ends in the
 * seven-parameter version, which builds LoginParams and passes them to loginService(). The
 * caller's LoginResultListener is wrapped in an ActivityResultAdapter, which turns the login
 * screen's raw request and result codes into an ok or a cancelled call. Callers that pass two
 * lambdas get them wrapped in LoginCallbackAdapter first, so the chain is always lambdas, then
 * LoginResultListener, then ActivityResultListener.
 */
package com.bytedance.mivezo.account.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.news.common.service.manager.ServiceManager

object AccountProxyService : IAccountService {
    /**
     * Resolved once, when the object is first initialized; every override below forwards to this
     * instance.
     */
    private val delegate: IAccountService = ServiceManager.getService(IAccountService::class.java)

    override fun bindService() = delegate.bindService()

    override fun hasInitialized() = delegate.hasInitialized()

    override fun loginService() = delegate.loginService()

    override fun tryInit() = delegate.tryInit()

    override fun userService() = delegate.userService()

    /**
     * Adapts two plain lambdas to LoginResultListener; the Bundle given on cancel is dropped
     * because cancelCallback takes no arguments.
     */
    class LoginCallbackAdapter(private val okCallback: () -> Unit, private val cancelCallback: () -> Unit) :
            LoginResultListener {
        override fun onResultOk() {
            okCallback()
        }

        override fun onResultCancelled(message: Bundle?) {
            cancelCallback()
        }

    }

    interface LoginResultListener {
        fun onResultOk()

        fun onResultCancelled(message: Bundle?)
    }

    class ActivityResultAdapter(private val listener: LoginResultListener?) : IAccountService.ActivityResultListener {
        override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            result: Any?
        ) {
            // With a null listener the result is read and ignored, and any request code other than
            // 1 produces no callback at all.
            listener?.let {
                // Only request code 1 is handled; result code 1 reports success.
                when (requestCode) {
                    1 -> {
                        if (resultCode == 1) {
                            it.onResultOk()
                        } else {
                            // For request code 1 any result code other than 1, such as 0, counts
                            // as a cancel, and no Bundle is passed.
                            it.onResultCancelled(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * If context is null or not an Activity, nothing is shown and the listener is never called.
     * The defaults show the back button and use animation type 2.
     */
    fun showLogin(
        context: Context?,
        enterFrom: String,
        enterMethod: String,
        bundle: Bundle?,
        listener: LoginResultListener?,
        showBackButton: Boolean = true,
        transitionAnimType: Int = 2
    ) {
        (context as? Activity)?.let {
            val callback = ActivityResultAdapter(listener)
            loginService().showLoginAndRegisterView(
                IAccountService.LoginParamsBuilder()
                    .activity(it)
                    .enterFrom(enterFrom)
                    .enterMethod(enterMethod)
                    .bundle(bundle)
                    .callback(callback)
                    .showBackButton(showBackButton)
                    .transitionAnimType(transitionAnimType)
                    .build()
            )
        }
    }

    fun showLogin(
        context: Context?,
        enterFrom: String,
        enterMethod: String,
        bundle: Bundle?,
        listener: LoginResultListener?
    ) {
        // The animation type falls back to the default of 2 through the full overload.
        showLogin(context, enterFrom, enterMethod, bundle, listener, true)
    }

    fun showLogin(
        context: Context?,
        enterFrom: String,
        enterMethod: String,
        bundle: Bundle?,
        onResultOK: () -> Unit,
        onResultCancelled: () -> Unit
    ) {
        // Wraps the lambdas so they travel the same listener path as the other overloads.
        val listener = LoginCallbackAdapter(onResultOK, onResultCancelled)
        showLogin(context, enterFrom, enterMethod, bundle, listener)
    }

    fun showLogin(context: Context?, enterFrom: String, enterMethod: String, bundle: Bundle?) {
        // With no listener the login screen still opens, but its result is not reported.
        showLogin(context, enterFrom, enterMethod, bundle, null)
    }

    fun showLogin(context: Context?, enterFrom: String, enterMethod: String) {
        // A null bundle is replaced with an empty Bundle inside LoginParamsBuilder.build().
        showLogin(context, enterFrom, enterMethod, null)
    }

    fun showLogin(
        context: Context?,
        enterFrom: String,
        enterMethod: String,
        bundle: Bundle?,
        listener: LoginResultListener?,
        showBackButton: Boolean
    ) {
        // Passes 2 explicitly, the same value as the full overload's default.
        showLogin(context, enterFrom, enterMethod, bundle, listener, showBackButton, 2)
    }

    fun showLogin(
        context: Context?,
        enterFrom: String,
        enterMethod: String,
        onResultOK: () -> Unit,
        onResultCancelled: () -> Unit
    ) {
        showLogin(context, enterFrom, enterMethod, null, onResultOK, onResultCancelled)
    }
}
