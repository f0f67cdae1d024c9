/*
 * Headless fragment that is attached to a FragmentActivity so that activities can be started for
 * results and those results received. attachTo reuses an added instance stored under a tag built
 * from the activity's hashCode, or else adds a new one and runs the transaction at once. The
 * FragmentCallback is told the fragment is ready either directly in attachTo or from onAttach.
 * Results reaching onActivityResult are forwarded to the ActivityResultListener, which
 * ChooseMediaHandler sets after attachTo returns.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.HashMap

class InternalObserverFragment : Fragment() {
    /**
     * Only one listener is kept, so a reused fragment forwards results to whichever caller set it
     * last.
     */
    private var resultListener: ActivityResultListener? = null
    private var callback: FragmentCallback? = null

    private var cache: HashMap<*, *>? = null

    fun setResultListener(resultListener: ActivityResultListener?) {
        this.resultListener = resultListener
    }

    fun setCallback(callback: FragmentCallback?) {
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 3987).isSupported) {
            return
        }
        super.onAttach(context)
        // The callback is set before the add transaction, so it is already present when onAttach
        // runs during executePendingTransactions.
        callback?.onFragmentReady(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(
                    requestCode,
                    resultCode,
                    data
                ), this, changeQuickRedirect, false, 3988
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The listener's Boolean is ignored, and with no listener set the result is dropped.
        resultListener?.onActivityResult(requestCode, resultCode, data)
    }

    fun clearCache() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3985).isSupported) {
            return
        }
        cache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3989).isSupported) {
            return
        }
        super.onDestroyView()
        // clearCache runs only after the parent's view teardown has finished.
        clearCache()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun attachTo(
            activity: FragmentActivity,
            callback: FragmentCallback?
        ): InternalObserverFragment {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    activity,
                    callback
                ), this, this.changeQuickRedirect, false, 3984
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as InternalObserverFragment
            } else {
                // The tag is unique to each activity instance, so two activities each get their
                // own fragment.
                var result =
                    activity.supportFragmentManager.findFragmentByTag("_choose_media_" + activity.hashCode())
                // A new fragment is created when nothing sits under the tag, when the tag holds
                // another type, or when the found instance is no longer added.
                if (result !is InternalObserverFragment || !result.isAdded) {
                    result = InternalObserverFragment()
                    result.setCallback(callback)
                    activity.supportFragmentManager.beginTransaction()
                        .add(result, "_choose_media_" + activity.hashCode())
                        .commitAllowingStateLoss()
                    // Running the transaction immediately means onAttach, and with it
                    // onFragmentReady, happens before attachTo returns.
                    activity.supportFragmentManager.executePendingTransactions()
                } else {
                    // The new callback is invoked directly and is not stored, so the reused
                    // fragment keeps the callback it was created with.
                    callback?.onFragmentReady(result)
                }

                return result
            }
        }
    }
}
