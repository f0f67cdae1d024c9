/*
 * Implements the wiki service: it decides whether suggested words may be shown, preloads
 * suggestion words into a list shared with WikiFragment, supplies the search view, and opens the
 * wiki and result pages with tracking data attached. Preloading fetches on the io scheduler and
 * delivers on the main thread, where SugWordCollector appends unseen words and StackTraceLogger
 * handles failures. canShowSugWord reads the same stored switch that isSugWordSwitchOpen exposes.
 */
package com.bytedance.mivezo.m_wiki.service

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import io.reactivex.functions.Consumer
import com.bytedance.common.utility.j
import com.bytedance.router.h
import com.bytedance.ultraman.i_settings.services.PersonRecProxy
import com.bytedance.mivezo.i_wiki.IWikiService
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiView
import com.bytedance.mivezo.m_wiki.api.WikiApi
import com.bytedance.mivezo.m_wiki.fragment.WikiFragment
import com.bytedance.ultraman.m_wiki.fragment.WikiSearchView
import com.bytedance.mivezo.m_wiki.model.WordListResponse
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import java.io.Serializable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@Keep
class WikiServiceImpl : IWikiService {

    override fun canShowSugWord(): Boolean {
        // All three checks must pass, and && stops at the first false one, so later checks are
        // skipped once the stored switch is off.
        if (isSugWordSwitchOpen() && PersonRecProxy.isEnable() && j.b(getAppContext())) {
            return true
        } else {
            return false
        }
    }

    override fun isSugWordSwitchOpen(): Boolean {
        // Defaults to true when "enable_sug_word" was never stored, so suggestions stay on until
        // the key is written false.
        return KevaRepos.getSearchRepo().getBoolean(
            "enable_sug_word",
            true
        )
    }

    /**
     * 预加载联想词，去重后加入 WikiFragment 的词列表
     */
    override fun preLoadWikiSuggestWord() {
        // Results are observed on the main thread, so the shared word list is only changed from
        // that thread by this path.
        WikiApi.api
            .requestSuggestWord("2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SugWordCollector, StackTraceLogger)
    }

    override fun provideWikiView(activity: Activity): WikiView {
        return WikiSearchView(activity)
    }

    override fun openWikiPage(view: View, requestParam: WikiRequestParam?) {
        // The body runs only when isDebounced returns non-null; otherwise the tap is ignored.
        isDebounced(view)?.also {
            val route = buildTrackRoute(view, "//wiki")
            if (requestParam != null) {
                // The cast throws ClassCastException if the given param is not Serializable.
                route.a("key_search_request_param", requestParam as Serializable)
            }
            route.a()
        }
    }

    override fun openWikiResultPage(view: View, requestParam: WikiRequestParam?, resultView: View?) {
        isDebounced(view)?.also {
            // The view's node is registered first so resultView's params can be merged into its
            // trackParams before it becomes the referrer for the result route.
            val trackNode = TrackHelper.NodeRegistry.registerViewNode(view)
            if (resultView != null) {
                TrackHelper.TrackMerger.fillViewParams(resultView, trackNode.trackParams)
            }
            val route = h.a(view.context, "//wiki/result")
                .withReferrerTrackNode(trackNode)
            if (requestParam != null) {
                route.a("key_search_request_param", requestParam as Serializable)
            }
            route.a()
        }
    }

    object SugWordCollector : Consumer<WordListResponse> {
        override fun accept(t: WordListResponse) {
            // Null data or an empty word list adds nothing.
            t.data?.let {
                if (it.wordList.isNullOrEmpty()) {
                    return
                }
                it.wordList.forEach { item ->
                    if (!WikiFragment.sharedSuggestWords.contains(item.word)) {
                        WikiFragment.sharedSuggestWords.add(item.word)
                    }
                }
            }
        }
    }

    object StackTraceLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Failures are only printed; the shared list is left unchanged.
            t.printStackTrace()
        }
    }
}
