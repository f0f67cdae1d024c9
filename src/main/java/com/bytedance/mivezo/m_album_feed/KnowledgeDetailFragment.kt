/*
 * Reads album, chapter, section, tab and timestamp arguments into a shared view model, starts the
 * album detail load through a presenter, and registers four page components under keys 0 to 3. Its
 * helpers are held lazily and chained: the preload helper needs the activity, the callback wraps
 * the preload helper, and the presenter wraps the callback, so reading a later one builds the
 * earlier ones. The player follows the lifecycle: started and made visible in onCreate, paused and
 * resumed with the fragment, and released in onDestroy after loading is cancelled. Each override
 * and getter first asks PatchProxy and, when isSupported, uses its result instead.
 */
package com.bytedance.mivezo.m_album_feed

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_album_feed.preload.AlbumAwemePreloadHelper
import com.bytedance.mivezo.m_album_feed.preload.VideoPreloadHelper
import com.bytedance.mivezo.m_album_feed.refresh.KnowledgeDetailPresenter
import com.bytedance.mivezo.m_album_feed.section.KnowledgeDetailSection
import com.bytedance.mivezo.m_album_feed.section.challenge.KnowledgeChallengeSection
import com.bytedance.ultraman.m_album_feed.section.knowledgegraph.KnowledgeGraphSection
import com.bytedance.mivezo.m_album_feed.section.video.KnowledgeVideoComponent
import com.bytedance.mivezo.m_album_feed.viewmodel.KnowledgeDataVM
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.addOnBackPressed
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class KnowledgeDetailFragment : KyBaseFragment() {

    private val dataVmLazy = lazyValue {
        KnowledgeDataVM.obtain(this)
    }

    /**
     * Gives null when no activity is attached; every use goes through ?., so start, pause, resume
     * and release are then skipped.
     */
    private val playerControllerLazy = lazyValue {
        activity?.let { VideoPreloadHelper(it) }
    }

    /**
     * Built from the possibly null playerController and shared by the presenter and the video
     * component.
     */
    private val callbackLazy = lazyValue {
        AlbumAwemePreloadHelper(playerController)
    }

    private val sectionControllerLazy = lazyValue {
        KnowledgeDetailPresenter(this, callback)
    }

    /**
     * When PatchProxy reports isSupported, its result is cast to the property type and returned
     * instead of the lazily held value; the three getters below work the same way.
     */
    private val dataVm: KnowledgeDataVM?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5687)
            return (if (result.isSupported) result.result else dataVmLazy.value) as KnowledgeDataVM?
        }

    private val playerController: VideoPreloadHelper?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5681)
            return (if (result.isSupported) result.result else playerControllerLazy.value) as VideoPreloadHelper?
        }

    private val callback: AlbumAwemePreloadHelper
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5677)
            return (if (result.isSupported) result.result else callbackLazy.value) as AlbumAwemePreloadHelper
        }

    private val sectionController: KnowledgeDetailPresenter
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5682)
            return (if (result.isSupported) result.result else sectionControllerLazy.value) as KnowledgeDetailPresenter
        }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5690).isSupported) return
        super.onPause()
        playerController?.pause()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5685).isSupported) return
        super.onResume()
        playerController?.resume()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5689).isSupported) return
        super.onDestroy()
        // Loading is cancelled before the player is released; the back handler performs the same
        // cancel.
        sectionController.cancelLoading()
        playerController?.release()
    }

    override fun findNavBarView(rootView: View): View? {
        val iv = PatchProxy.proxy(arrayOf(rootView), this, changeQuickRedirect, false, 5680)
        // Returns the back icon as the nav bar view.
        return if (iv.isSupported) iv.result as View? else rootView.findViewById<View>(R.id.iv_knowledge_back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val iv = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 5684)
        return if (iv.isSupported) iv.result as View? else inflater.inflate(R.layout.fragment_knowledge_detail, container, false)
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 5683).isSupported) return
        super.onViewInit(view)
        // Missing string arguments become empty strings.
        val albumId = arguments?.getString("album_id") ?: ""
        val defaultSection = arguments?.getString("chapter_id") ?: ""
        val defaultTag = arguments?.getString("section_id") ?: ""
        // Bundle.getInt returns 0 for a missing key, so the ?: 0 only covers null arguments; no
        // "tab_type" gives pageIndex 0.
        val isCountDownPage = (arguments?.getInt("tab_type") ?: 0)
        // getLong likewise returns 0 for a missing "start_timestamp"; -1 is used only when the
        // fragment has no arguments at all.
        val endTime = arguments?.getLong("start_timestamp") ?: -1L

        // These fields are set before the load call below; when dataVm is null they are skipped
        // and the load still runs.
        dataVm?.run {
            this.albumId = albumId
            this.sectionName = defaultSection
            this.sectionTag = defaultTag
            this.pageIndex = isCountDownPage
            this.endTime = endTime
        }

        sectionController.loadAlbumDetail()

        // Cancels any running load and returns false; when PatchProxy supports the call, its
        // Boolean result is returned instead.
        addOnBackPressed {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5669)
            if (result.isSupported) return@addOnBackPressed result.result as Boolean
            sectionController.cancelLoading()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5676).isSupported) return
        super.onCreate(savedInstanceState)
        // The preload helper needs the activity, which is attached by onCreate; start is called
        // before onVisible.
        playerController?.start()
        playerController?.onVisible()
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        val sparseArray = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5674)
        // The video component shares callback and the detail section shares the presenter with the
        // rest of this fragment, so both see the same preload and load state.
        return if (sparseArray.isSupported) sparseArray.result as SparseArray<FragmentComponent> else SparseArray<FragmentComponent>().apply {
            put(0, KnowledgeVideoComponent(callback, activity))
            put(1, KnowledgeChallengeSection())
            put(2, KnowledgeGraphSection())
            put(3, KnowledgeDetailSection(sectionController))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
