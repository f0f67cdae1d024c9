/*
 * Supplies fragments for a guide view pager from a list of named pages, each built by a factory
 * that receives the page name. Builder collects pages through chained addPage calls, and build
 * passes the list to a new adapter through setPageInfo. Each method first calls PatchProxy and
 * returns its cast result when isSupported is true. instantiateItem records each fragment by page
 * name so that getFragment can return it later.
 */
package com.bytedance.mivezo.home.noviceguide

import com.bytedance.ultraman.home.noviceguide.NoviceGuidePage
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class GuidePagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

    companion object {

        // Hotfix hook: when a patch is installed, it may supply the method's result instead.
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Assigns pageInfo, which the other methods read on their normal path; reading it before
         * this call throws because the field is lateinit.
         */
        fun setPageInfo(instance: GuidePagerAdapter, newPageInfo: List<NoviceGuidePage>) {
            instance.pageInfo = newPageInfo
        }
    }

    // Keyed by page name: getFragment looks fragments up by the name of the page at a position.
    private val fragmentView = linkedMapOf<String, Fragment>()

    private lateinit var pageInfo: List<NoviceGuidePage>

    class Builder {

        companion object {

            var patchRedirect: ChangeQuickRedirect? = null
        }

        // addPage appends, so the order of the calls is the page order; duplicate names stay
        // separate pages but share one fragmentView entry.
        private val pages = mutableListOf<NoviceGuidePage>()

        fun build(manager: FragmentManager) =
            PatchProxy.proxy(
                arrayOf<Any>(
                    manager
                ), this, patchRedirect, false, 4884
            ).run {
                if (isSupported) result as GuidePagerAdapter else GuidePagerAdapter(manager).apply {
                    setPageInfo(this, pages)
                }
            }

        fun addPage(name: String, factory: (String) -> Fragment) =
            PatchProxy.proxy(
                arrayOf<Any?>(
                    name,
                    factory
                ), this, patchRedirect, false, 4883
            ).run {
                // Returns the builder so calls chain: Builder().addPage(a, f).addPage(b,
                // g).build(manager) yields two pages.
                if (isSupported) result as Builder else this@Builder.apply { pages.add(NoviceGuidePage(name, factory)) }
            }
    }

    override fun getCount() =
        PatchProxy.proxy(
            arrayOf<Any?>(), this, patchRedirect, false, 4886
        ).run {
            if (isSupported) result as Int else pageInfo.size
        }

    fun getFragment(position: Int) =
        PatchProxy.proxy(
            arrayOf<Any?>(
                position
            ), this, patchRedirect, false, 4890
        ).run {
            // Throws NoSuchElementException if no fragment has been recorded for the page at
            // this position.
            if (isSupported) result as Fragment else fragmentView.getValue(pageInfo[position].name)
        }

    override fun getItem(position: Int) =
        PatchProxy.proxy(
            arrayOf<Any?>(
                position
            ), this, patchRedirect, false, 4885
        ).run {
            if (isSupported) result as Fragment else pageInfo[position].factory(pageInfo[position].name)
        }

    override fun instantiateItem(container: ViewGroup, position: Int) =
        PatchProxy.proxy(
            arrayOf<Any?>(
                container,
                position
            ), this, patchRedirect, false, 4888
        ).run {
            // super.instantiateItem may return a fragment the FragmentManager already holds
            // instead of calling getItem, so recording it here covers both cases; a later fragment
            // for the same name overwrites the entry.
            if (isSupported) result as Any else super.instantiateItem(container, position).apply {
                if (this is Fragment) {
                    fragmentView[pageInfo[position].name] = this
                }
            }
        }
}
