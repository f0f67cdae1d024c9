/*
 * An activity-scoped ViewModel that coordinates bottom-tab switching on a FragmentTabHost. Callers
 * get it through of(activity), so they all share one instance, and init supplies the tab host.
 * addTab and selectTab may run before init: addTab reschedules itself on the UI thread, and
 * doSelectTab reposts to the main thread until a host exists. Each selectTab call bumps a sequence
 * number, so an older reposted request is dropped once a newer one was made. After a switch, the
 * previous and current tags go to dataListener and then to each BottomTabAware listener.
 */
package com.bytedance.mivezo.home.bottomview

import bolts.Task

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.tabhost.FragmentTabHost
import com.ss.android.common.util.thread.MainThreadHelper
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter

import java.util.concurrent.CopyOnWriteArrayList

class TabChangeManager : ViewModel() {
    private var ready: Boolean = false
    private var tabHost: FragmentTabHost? = null
    /**
     * Despite its name, after a switch this holds the previously selected tag, which is passed to
     * listeners as the second argument.
     */
    private var pendingTag: String? = null
    private var selectedTag: String? = null
    /**
     * Incremented once per selectTab call and compared with the seq captured by each request.
     */
    private var sequence = 0
    private var fragmentManager: FragmentManager? = null
    private var dataListener: ((String?) -> Unit)? = null
    /**
     * Iteration in doSelectTab does not fail if a listener is removed, for example on ON_DESTROY,
     * while notifications run.
     */
    private val listeners: MutableList<BottomTabAware> = CopyOnWriteArrayList()

    fun addTab(clazz: Class<*>?, tag: String?, bundle: Bundle? = null) {
        if (!PatchProxy.proxy(arrayOf(clazz, tag, bundle), this, redirector, false, 4767).isSupported) {
            val host = tabHost
            if (host == null) {
                // Retry once the tab host has been attached
                Task.call({
                    addTab(clazz, tag, bundle)
                    null
                }, Task.UI_THREAD_EXECUTOR)
            } else {
                // A null tag becomes an empty spec tag, while the indicator receives the raw tag.
                val spec = host.newTabSpec(tag ?: "")
                spec.setIndicator(tag)
                try {
                    host.addTab(spec, clazz, bundle)
                } catch (e: Exception) {
                    // A failure to add the tab is reported instead of rethrown, so the caller
                    // carries on.
                    ExceptionReporter.report(e)
                }
            }
        }
    }

    fun selectTab(tag: String, fromUser: Boolean = false) {
        if (!PatchProxy.proxy(arrayOf(tag, fromUser), this, redirector, false, 4773).isSupported) {
            // For example, two calls made before init get seq 1 and 2 and keep reposting. Once the
            // host is set, request 1 sees sequence 2 > 1 and returns, and request 2 is applied.
            ++sequence
            doSelectTab(tag, fromUser, sequence)
        }
    }

    private fun hasTabHost(): Boolean {
        return tabHost != null
    }

    override fun onCleared() {
        if (!PatchProxy.proxy(arrayOf(), this, redirector, false, 4770).isSupported) {
            tabHost = null
            // Dropping the host and listeners releases their references when the ViewModel's owner
            // is finished.
            listeners.clear()
        }
    }

    fun setDataChangeListener(dataChangeListener: (String?) -> Unit) {
        if (!PatchProxy.proxy(arrayOf(dataChangeListener), this, redirector, false, 4760).isSupported) {
            dataListener = dataChangeListener
        }
    }

    fun addListener(listener: BottomTabAware) {
        if (!PatchProxy.proxy(arrayOf(listener), this, redirector, false, 4769).isSupported) {
            listeners.add(listener)
            // Listeners that are LifecycleOwners are removed automatically on ON_DESTROY. Other
            // listeners stay until onCleared.
            if (listener is LifecycleOwner) {
                listener.lifecycle.addObserver(object : GenericLifecycleObserver {
                    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            listeners.remove(listener)
                        }
                    }
                })
            }

        }
    }

    fun init(tabHost: FragmentTabHost, fragmentManager: FragmentManager) {
        if (!PatchProxy.proxy(arrayOf(tabHost, fragmentManager), this, redirector, false, 4766).isSupported) {
            ready = true
            this.tabHost = tabHost
            this.fragmentManager = fragmentManager
        }
    }

    private fun doSelectTab(tag: String, fromUser: Boolean, seq: Int) {
        if (!PatchProxy.proxy(arrayOf(tag, fromUser, seq), this, redirector, false, 4759).isSupported) {
            // If "TEEN_TAB_HOME" is the first selection and no host exists yet, it is recorded at
            // once. When the reposted request is applied later, listeners then get this same tag
            // as both current and previous.
            if (!hasTabHost() && selectedTag == null && TextUtils.equals("TEEN_TAB_HOME", tag)) {
                pendingTag = null
                selectedTag = tag
            }

            if (hasTabHost()) {
                // A newer selection request supersedes this one
                if (sequence > seq) {
                    return
                }

                val host = tabHost!!
                host.setCurrentTabByTag(tag)
                // The old tag must be shifted out before selectedTag is overwritten.
                pendingTag = selectedTag
                selectedTag = tag
                dataListener?.invoke(selectedTag)
                for (listener in listeners) {
                    listener.onBottomTabChanged(selectedTag, pendingTag, fromUser)
                }
            } else {
                // Without a host, the request is retried on the main thread with its original seq.
                // This repeats until init has run.
                MainThreadHelper.post(Runnable { selectTabInternal(this, tag, fromUser, seq) })
            }
        }
    }

    companion object {
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        /**
         * ViewModelProvider returns the instance already stored for this activity, so the factory
         * builds a TabChangeManager only on the first call.
         */
        fun of(activity: FragmentActivity): TabChangeManager {
            val defaultFactoryResult = PatchProxy.proxy(arrayOf(activity), this, redirector, false, 4754)
            if (defaultFactoryResult.isSupported) {
                return defaultFactoryResult.result as TabChangeManager
            }
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return TabChangeManager() as T
                }
            }
            val provider = ViewModelProvider(activity, factory)
            return provider.get(TabChangeManager::class.java)
        }

        /**
         * A static hop used by the posted Runnable to re-enter doSelectTab on the given manager.
         */
        private fun selectTabInternal(manager: TabChangeManager, tag: String, fromUser: Boolean, seq: Int) {
            if (PatchProxy.proxy(arrayOf(manager, tag, fromUser, seq), null, redirector, true, 4761).isSupported) {
                return
            }
            manager.doSelectTab(tag, fromUser, seq)
        }
    }
}
