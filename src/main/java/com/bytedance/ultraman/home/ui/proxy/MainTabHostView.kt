/*
 * Inflates a tab host layout and turns it into a bottom-tab container for a KyBaseFragment.
 * setupTabs wires the host to the fragment's child fragment manager, hands it to the activity's
 * TabChangeManager, and registers the explore and collection tabs. Tab changes reported by the
 * manager are forwarded to the activity's ScrollSwitchViewModel as page selections. createView
 * must run before setupTabs, since setupTabs works on the tabHost found there; otherwise setupTabs
 * does nothing.
 */
package com.bytedance.ultraman.home.ui.proxy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.tabhost.FragmentTabHost
import com.bytedance.mivezo.explore.api.ExploreServiceProxy
import com.bytedance.ultraman.home.R
import com.bytedance.mivezo.home.bottomview.BottomTabAware
import com.bytedance.mivezo.home.bottomview.TabChangeManager
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class MainTabHostView {

    /**
     * Found in createView and null until then.
     */
    private var tabHost: FragmentTabHost? = null
    private var tabChangeManager: TabChangeManager? = null

    companion object {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private fun bindScrollModel(fragment: KyBaseFragment) {
        if (PatchProxy.proxy(arrayOf<Any>(fragment), this, quickRedirect, false, 5155).isSupported) {
            return
        }
        // Needs the fragment to be attached to an activity; when activity is null, no listener is
        // set.
        fragment.activity?.run {
            ScrollSwitchViewModel.getInstance(this).apply {
                tabChangeManager?.setDataChangeListener {
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, quickRedirect, false, 5153).isSupported) {
                        return@setDataChangeListener
                    }
                    // Each data change calls selectPage on the view model with the value that the
                    // manager reports.
                    selectPage(it)
                }
            }
        }
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container), this, quickRedirect, false, 5154)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as View
        } else inflater.inflate(2131558761, container, false).also {
            tabHost = it.findViewById(R.id.tb_mainpage_tabhost)
            tabHost?.apply {
                setHideWhenTabChanged(true)
            }
        }
    }

    fun setupTabs(fragment: KyBaseFragment, view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), this, quickRedirect, false, 5156).isSupported) {
            return
        }
        tabHost?.apply host@{
            setup(fragment.activity, fragment.childFragmentManager, R.id.fl_activity_base_container)
            tabWidget?.visibility = View.GONE
            if (fragment is FragmentTabHost.OnTabSwitchListener) {
                this.setOnTabSwitchListener(fragment)
            }

            fragment.activity?.apply {
                tabChangeManager = TabChangeManager.of(this)
                tabChangeManager?.apply {
                    // The manager is created and initialized before bindScrollModel reads it; in
                    // the other order the listener would be set on a null manager.
                    init(this@host, fragment.childFragmentManager)
                }

                bindScrollModel(fragment)

                if (fragment is BottomTabAware) {
                    tabChangeManager?.addListener(fragment)
                }

                tabChangeManager?.apply {
                    // Tabs are added last, after the data-change listener and the BottomTabAware
                    // listener are registered.
                    addTab(ExploreServiceProxy.provideExploreFragmentClass(), "TEEN_TAB_HOME")
                    addTab(CollectionServiceProxy.provideCollectionFragmentClass(), "TAB_COLLECTION")
                }
            }

        }
    }

}
