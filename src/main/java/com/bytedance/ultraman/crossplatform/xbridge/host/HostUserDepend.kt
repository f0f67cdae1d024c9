/*
 * Implements the getters and login/logout of IHostUserDepend. Each getter asks PatchProxy with its
 * own index. When the result reports isSupported, the getter returns result.result cast to its
 * declared type. login and logout consult PatchProxy the same way and return when it reports
 * isSupported, using nothing from its result.
 */
package com.bytedance.ultraman.crossplatform.xbridge.host

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend

class HostUserDepend : IHostUserDepend {

    companion object {
        /**
         * Starts null and is passed to the PatchProxy call in every method of this class.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun getAvatarURL(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3967)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        // The cast to non-null String throws if result.result is null or not a String, so a
        // supporting proxy must supply a String; the same holds for the other String getters.
        return result.result as String
    }

    override fun getBoundPhone(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3960)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        return result.result as String
    }

    override fun getNickname(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3965)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        return result.result as String
    }

    override fun getSecUid(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3963)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        return result.result as String
    }

    override fun getUniqueID(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3966)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        return result.result as String
    }

    override fun getUserId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3969)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        return result.result as String
    }

    override fun getUserModelExt(): IHostUserDepend.UserModelExt {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3961)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        // The same rule applies here: the proxy result must be a non-null
        // IHostUserDepend.UserModelExt.
        return result.result as IHostUserDepend.UserModelExt
    }

    override fun hasLogin(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3968)
        if (!result.isSupported) {
            TODO("Not yet implemented")
        }
        // as Boolean needs a non-null Boolean; null or any other type makes the cast throw.
        return result.result as Boolean
    }

    override fun login(activity: Activity, loginStatusCallback: IHostUserDepend.ILoginStatusCallback, map: Map<String, String>?) {
        // The three arguments go to PatchProxy in declaration order. The login callback is not
        // invoked in this method.
        if (!PatchProxy.proxy(arrayOf<Any?>(activity, loginStatusCallback, map), this, quickRedirect, false, 3962).isSupported) {
            TODO("Not yet implemented")
        }
    }

    override fun logout(activity: Activity, logoutStatusCallback: IHostUserDepend.ILogoutStatusCallback, map: Map<String, String>?) {
        // This follows the same pattern as login, with the logout callback in the second slot.
        if (!PatchProxy.proxy(arrayOf<Any?>(activity, logoutStatusCallback, map), this, quickRedirect, false, 3964).isSupported) {
            TODO("Not yet implemented")
        }
    }
}
