/*
 * Drives a feed page of Aweme items through the show, hide, ready, page-change and view-destroy
 * callbacks of FeedPanelComponent, steering the quick action controller held in
 * playControlViewModel, updating the refresh and data view models, and reporting tracking events.
 * On ready it either fills the feed from RecommendPreloadCache for the category id in the fragment
 * arguments, or drops that cache and sets a refresh scroll state. Page changes keep lastPosition,
 * statusLive and awemeLive in step, so the previous item's aid reaches the controller before the
 * current holder is swapped. When auto play is off, destroying the view releases this page's
 * surface holders by reading the player's private fields through reflection.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import com.bytedance.ultraman.common_feed.fragment.component.FeedPanelComponent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.ultraman.common_feed.core.TeenFeedViewHolder2
import com.bytedance.mivezo.common_feed.quick.item.toRequest
import com.bytedance.mivezo.common_feed.recommend.RecommendPreloadCache
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.ss.android.ugc.aweme.simkit.impl.player.PlayerHostBinder
import com.ss.android.ugc.aweme.simkit.impl.player.SurfaceHolderFactory
import com.ss.android.ugc.aweme.simkit.impl.player.SurfaceHolderItem
import com.ss.android.ugc.aweme.simkit.impl.player.VideoContainerListManager
import com.ss.android.ugc.aweme.simkit.impl.player.prerender.ContainerBinder
import com.ss.android.ugc.aweme.simkit.impl.hook.PlayerHookManager
import com.ss.android.ugc.aweme.simkit.impl.hook.PreRenderHook

/**
 * Subclasses use the open hooks isAutoPlayEnabled and shouldReleaseView to choose how view
 * destruction treats the player.
 */
open class BaseFeedFragment: FeedPanelComponent<Aweme>() {
    /**
     * Resolved on the first read through panelConfigViewModel; Kotlin lazy keeps the first result,
     * so a null from a missing kyFragment stays null for this instance.
     */
    private val dataViewModel: Lazy<TeenFeedDataViewModel?> = lazy { resolveDataViewModel() }

    private fun resolveDataViewModel(): TeenFeedDataViewModel? {
        val fragment = kyFragment ?: return null
        return TeenFeedDataViewModel.obtain(fragment)
    }

    /**
     * Returning false makes onDestroyView keep the controller and run registerBackListener instead
     * of destroying it.
     */
    open fun isAutoPlayEnabled(): Boolean = true

    /**
     * Tested against the parent of each surface holder's view in registerBackListener; with the
     * default false nothing is released, but the container references are still cleared.
     */
    open fun shouldReleaseView(view: View?): Boolean = false

    override fun onShow() {
        // resume through the current holder, or through the play controller otherwise
        val holder = findCurrentHolder() as? TeenFeedViewHolder2
        // A missing holder, a holder of another type or a false result all fall back to resuming
        // the controller.
        if (holder?.bindTouchListeners() == true) {
            holder.initWidgets()
        } else {
            playControlViewModel?.quickActionController?.resume()
        }

        // Reset to false in onHide, so it is true only while the page is shown.
        SettingsState.firstValue = true
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // configure own picScene logic tag
        picSceneTagViewModel?.apply {
            sceneName = "video_page_avatar"
            sceneTag = "video_page_video_cover"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The item still on screen goes through the same onPlay then onSourceCancel pair that
        // onPageChanged uses for the item being left.
        val aid: String? = findCurrentHolder()?.item?.aid
        if (aid != null) {
            playControlViewModel?.quickActionController?.apply {
                onPlay(aid)
                onSourceCancel(aid)
            }
        }

        // Only one of the two runs on each destroy: the controller is either destroyed or kept
        // while its surfaces are released.
        if (isAutoPlayEnabled()) {
            playControlViewModel?.quickActionController?.destroy()
        } else {
            registerBackListener()
        }

    }

    override fun onHide() {
        playControlViewModel?.quickActionController?.pause()

        SettingsState.firstValue = false
        // A null or false flag skips the lock check.
        if (SettingsState.thirdFlag.value == true) {
            TimeLimitServiceProxy.handleShouldLock()
        }
    }

    override fun onReady() {
        val fragment = kyFragment
        val categoryId = fragment?.arguments?.getString("category_id")
        val stickItemIds = fragment?.arguments?.getString("stick_item_ids")

        // Without a category id, the method stops before it touches the cache, the tracker or the
        // scroll state.
        if (categoryId.isNullOrEmpty()) {
            return
        }

        // When stick item ids are present, the cache is not consulted and the method goes straight
        // to dropping it.
        if (stickItemIds.isNullOrEmpty()) {
            if (loadCachedCategory(categoryId)) {
                return
            }
        }

        // Reached on a cache miss or with stick items; the hit report passes 1 here where the
        // cache path passes 0 in the same argument.
        RecommendPreloadCache.removeFeedCache(categoryId)

        VideoTracker.reportPreloadHit(hostFragment, 0, 1)

        // Instead of a ready feed list, the refresh view model gets the scroll state (true, true).
        refreshActionViewModel?.scrollState?.value = Pair(true,true)
    }

    /**
     * Releases the surface holders belonging to this page and clears the current container
     * of the player, reaching into the player internals through reflection.
     * Any failure is ignored.
     * */
    private fun registerBackListener() {
        try {
            // Each step reads a private field by name, makes it accessible and casts it. A failed
            // as? cast returns from the run block, which also skips clearing the container. A
            // missing field throws and ends in the empty catch.
            val player = playControlViewModel?.quickActionController?.player
            val playerClazz = player?.javaClass
            val playerHookManagerField = playerClazz?.getDeclaredField("playerHookManager")
            playerHookManagerField?.isAccessible = true
            playerHookManagerField?.get(player).let {
                (it as? PlayerHookManager)?.run {
                    javaClass.getDeclaredField("playerHooks")?.apply {
                        isAccessible = true
                        // Only the first PreRenderHook in the hook list is used.
                        val playerHook =  (get(this@run) as? List<*>)?.firstOrNull {
                            it is PreRenderHook
                        } as? PreRenderHook
                            ?: return@run
                        playerHook.javaClass.getDeclaredField("playerHostBinder")?.apply {
                            isAccessible = true
                            val playerHostBinder = get(playerHook) as? PlayerHostBinder
                                ?: return@run
                            playerHostBinder.javaClass.getDeclaredField("containerBinder")?.apply {
                                isAccessible = true
                                // This plain cast throws ClassCastException on another type, which
                                // the catch absorbs.
                                val containerBinder = get(playerHostBinder) as ContainerBinder
                                containerBinder.javaClass.getDeclaredField("surfaceHolderFactory")?.apply {
                                    isAccessible = true
                                    val factory = get(containerBinder) as? SurfaceHolderFactory
                                        ?: return@run
                                    factory.javaClass.getDeclaredField("allHolders")?.apply {
                                        isAccessible = true
                                        val holders = get(factory) as? ArrayList<SurfaceHolderItem>
                                            ?: return@run
                                        // Holders are chosen by their view's parent; for example,
                                        // with one holder under this page's view and one under
                                        // another page's, only the one shouldReleaseView accepts
                                        // is released.
                                        val self = holders.filter {
                                            shouldReleaseView(it.view.parent as? View)
                                        }
                                        self.forEach {
                                            it.release()
                                        }
                                        // Released holders are also taken out of the factory's
                                        // list, so the list keeps none of them after release.
                                        holders.removeAll(self)
                                    }
                                    // drop the references to the current container
                                    containerBinder.javaClass.getDeclaredField("videoContainerListManager")?.apply {
                                        isAccessible = true
                                        val manager = get(containerBinder) as? VideoContainerListManager
                                        manager?.run {
                                            // getDeclaredField throws when a field is absent, so
                                            // both lookups must succeed before either field is
                                            // cleared.
                                            val currentContainer = javaClass.getDeclaredField("currentContainer").apply {
                                                isAccessible = true
                                            }
                                            val nearestParent = javaClass.getDeclaredField("nearestParent").apply {
                                                isAccessible = true
                                            }
                                            // Both fields are cleared together, which leaves the
                                            // manager with no current container and no nearest
                                            // parent.
                                            currentContainer?.set(manager, null)
                                            nearestParent?.set(manager, null)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) { }
    }

    // fills the feed from the preload cache; returns whether the cache was used
    private fun loadCachedCategory(categoryId: String): Boolean {
        // A stale entry or a null getFeed result returns false, and onReady then drops the cache
        // and refreshes.
        if (RecommendPreloadCache.isFeedFresh(categoryId)) {
            RecommendPreloadCache.getFeed(categoryId)?.let { card ->
                refreshActionViewModel?.showEmpty?.value = card.hasMore

                // The cached list becomes the primary feed; the refresh tip is hidden and the
                // refresh type is set to 0.
                panelConfigViewModel?.primaryFeeds?.value = card.awemeList

                refreshActionViewModel?.showRefreshTip?.value = false
                refreshActionViewModel?.refreshType?.value = 0

                // The entry is consumed once, so a later onReady for the same category cannot
                // reuse it.
                RecommendPreloadCache.removeFeedCache(categoryId)
                VideoTracker.reportPreloadHit(hostFragment, 0, 0)

                // reconstruct the play request
                playControlViewModel?.quickActionController?.let { iQuickActionController ->
                    val playRequests = card.awemeList.map {
                        // Each cached item becomes a play request with an empty map, in awemeList
                        // order, so the play list follows the feed order.
                        it.toRequest(emptyMap())
                    }
                    iQuickActionController.setPlayList(categoryId, playRequests)
                }
                return true
            }
        }

        return false
    }

    override fun onPageChanged(position: Int) {
        // With no view model the fallback -2 is used; the offset is then position + 2, which
        // matches neither branch below.
        val lastPosition = playControlViewModel?.lastPosition ?: -2
        val currentView = findHolderAt(lastPosition)?.getContentView()

        if (currentView != null) {
            // Example: lastPosition 3 with position 4 gives offset 1, an impression; position 2
            // gives -1, a click; larger jumps report neither.
            val offset = position - lastPosition
            if (offset == -1) {
                TrackReporter.trackClick(currentView)
            } else if (offset == 1){
                TrackReporter.trackImpression(currentView)
            }

            // With an adapter count of 10, position 9 qualifies; exposure also needs showEmpty
            // false and a FeedComponentHost with a non-empty page name.
            if (position + 1 == getAdapter()?.count) {
                if (refreshActionViewModel?.showEmpty?.value == false) {
                    val pageName = (kyFragment as? FeedComponentHost)?.pageName
                    if (!pageName.isNullOrEmpty()) {
                        TrackReporter.trackExposure(currentView)
                    }
                }
            }
        }

        val pickedHolder = getAdapter()?.getItem(position)

        // The payload is published only while the host fragment is visible to the user.
        if ((hostFragment as? KyBaseFragment)?.isVisibleToUser == true) {
            (getHostActivity() as? FragmentActivity)?.let {
                ScrollSwitchViewModel.getInstance(it).setPayload(pickedHolder)
            }
        }

        playControlViewModel?.apply {
            // currentPosition must take the old statusLive value (-1 if none) before statusLive
            // and lastPosition move to the new position.
            currentPosition = statusLive?.value ?: -1
            this.statusLive?.value = position
            this.lastPosition = position

            // replace the picked object, release the old one.
            val lastAwemeItem = awemeLive?.value
            awemeLive?.value = pickedHolder

            // The aid of the item being left, not the new one, is passed to the controller.
            lastAwemeItem?.aid?.let {
                quickActionController?.apply {
                    onPlay(it)
                    onSourceCancel(it)
                }
            }
        }

        // lazyload the current holder, and callback
        val currentHolder = findCurrentHolder()
        if (position == 0 && currentHolder == getCurrentHolder()) {
            // the first page brings no change of holder, so select it here
            currentHolder?.setPageSelected(position)
        }
        // On a real holder change, the old current holder gets onAttach and the new one is
        // selected before it is stored as current.
        if (currentHolder != getCurrentHolder()) {
            getCurrentHolder()?.onAttach()
            currentHolder?.setPageSelected(position)
            setCurrentHolder(currentHolder)
        }

        // Runs after every page change, whichever branch was taken above.
        checkLoadMore(position)
    }

    override fun isHolderActive(position: Int, holder: FeedItemHolder<Aweme>?): Boolean {
        // The holder and the adapter item at this position are compared by aid only; a holder
        // without an item is never active.
        val currentAwemeId = getAdapter()?.getItem(position)?.aid
        val holderAweme = holder?.item
        return holderAweme != null && holderAweme.aid == currentAwemeId
    }

    /**
     * loadCachedCategory writes the primary feed through this lazily resolved view model.
     */
    private val panelConfigViewModel: TeenFeedDataViewModel?
        get() = dataViewModel.value
}
