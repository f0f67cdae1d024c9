/*
 * Holds the search page's state for one activity: the submitted search request, suggested-word
 * results and an integer page state, which views observe through LiveValue fields. search builds a
 * WikiRequestParam and lets an optional callback adjust it. It then publishes the param to
 * searchState and records the keyword in search history. searchSugWord fetches suggestions off the
 * main thread and publishes them only when suggestions are enabled and the page is not loading,
 * unless force is set. The show and is helpers write and test pageState using the codes documented
 * on that field.
 */
package com.bytedance.mivezo.m_wiki.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.m_wiki.api.SugWordRequestBody
import com.bytedance.mivezo.m_wiki.api.WikiApiProvider
import com.bytedance.mivezo.m_wiki.model.SearchHistoryItem
import com.bytedance.mivezo.m_wiki.model.TeenSearchSugWordResponse
import com.bytedance.mivezo.m_wiki.util.SearchHistoryManager
import com.bytedance.ultraman.utils.LiveValue
import com.bytedance.mivezo.utils.track.TrackParams
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class WikiSearchVM : ViewModel() {

    companion object {
        fun getInstance(activity: FragmentActivity): WikiSearchVM {
            // Uses the default factory, so the instance is shared by everything that passes the
            // same activity.
            return ViewModelProvider(activity).get(WikiSearchVM::class.java)
        }
    }

    /**
     * Set only by the first search call and never reset, so later comparisons are always against
     * that first keyword.
     */
    private var keyword: String? = null

    val searchState = LiveValue<WikiRequestParam>()
    val showSugWord = LiveValue<Boolean>()
    val sugWords = LiveValue<SugWordResult>()

    val sizeRange = LiveValue<Pair<Int, Int>>()

    /**
     * 页面状态：0 内容，1 加载中，2 sug词，3 错误
     */
    val pageState = LiveValue<Int>()

    val sugWordVisibility = LiveValue<Boolean>()

    val timestamp = LiveValue<Long>()

    var needRefresh = false

    /**
     * Holds the wikiId from the first search and is cleared once a search uses a different
     * keyword. After that it stays empty.
     */
    private var lastKeyword = ""

    fun refreshSugWordState() {
        showSugWordList()
    }

    fun showLoading() {
        pageState.value = 1
    }

    fun showContent() {
        pageState.value = 0
    }

    fun showError() {
        pageState.value = 3
    }

    fun getCurrentKeyword(): String {
        return searchState.value?.keyword ?: ""
    }

    fun showSugWordList() {
        // When suggestions are disabled, pageState keeps its current value.
        if (WikiServiceProxy.canShowSugWord()) {
            pageState.value = 2
        }
    }

    fun isContentState(): Boolean {
        return pageState.value == 0
    }

    fun isLoadingState(): Boolean {
        return pageState.value == 1
    }

    fun isSugWordState(): Boolean {
        return pageState.value == 2
    }

    fun isErrorState(): Boolean {
        return pageState.value == 3
    }

    fun searchSugWord(inputKeyWord: String, force: Boolean = false) {
        // Returns without sending a request, so sugWords keeps its last value.
        if (!WikiServiceProxy.canShowSugWord()) return
        WikiApiProvider.getWikiApi()
            .requestSearchSugWordList(SugWordRequestBody(inputKeyWord))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<TeenSearchSugWordResponse> {
                // A response that arrives while pageState is 1 is dropped unless force is true. A
                // missing imprId is sent on as an empty string.
                if ((force || !isLoadingState()) && it != null && it.data != null) {
                    sugWords.value = SugWordResult(it.data, inputKeyWord, it.logPb?.imprId ?: "")
                }
            }, SugWordErrorConsumer.instance)
    }

    fun search(keyword: String, wikiId: String = "", params: TrackParams? = null, callback: ((WikiRequestParam) -> Unit)? = null) {
        // Example: search("cat", "42") first gives the param ("cat", "42"). A later search("dog")
        // clears lastKeyword. Then search("cat") again sends ("cat", "").
        if (this.keyword == null) {
            this.keyword = keyword
            this.lastKeyword = wikiId
        }
        if (this.keyword != keyword) {
            this.lastKeyword = ""
        }
        WikiRequestParam(keyword, lastKeyword, trackParams = params ?: TrackParams()).apply {
            // The callback runs before searchState is set, so any change it makes to the param is
            // what observers receive.
            callback?.invoke(this)
            searchState.value = this
        }
        // Adds the keyword to history on every call, repeated keywords included.
        SearchHistoryManager.addHistory(SearchHistoryItem(keyword))
    }

    private class SugWordErrorConsumer : Consumer<Throwable> {

        companion object {
            val instance = SugWordErrorConsumer()
        }

        /**
         * Errors are only printed and logged; sugWords and pageState are left unchanged.
         */
        override fun accept(t: Throwable) {
            t.printStackTrace()
            Logger.d("sug_word", "打印：获取sug词错误: ${Unit}")
        }
    }
}
