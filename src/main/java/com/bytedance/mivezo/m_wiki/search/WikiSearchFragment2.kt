/*
 * Drives the wiki search screen inside a host fragment by showing or hiding a general-result
 * fragment, a middle fragment and the suggestion-word container according to the shared search
 * view model's page state. onViewPrepared reads the request argument, installs touch listeners and
 * the suggestion adapter, sets the initial page state and registers a visibility callback.
 * onLazyInit subscribes to page-state changes, which re-run refreshVisibility, and to suggestion
 * results, which fill the list. Views are looked up from the host fragment's view on each call. If
 * the view model is null, every view-model step does nothing.
 */
package com.bytedance.mivezo.m_wiki.search

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.m_wiki.adapter.TeenSearchSugWordAdapter
import com.bytedance.mivezo.m_wiki.fragment.WikiGeneralSearchResultFragment
import com.bytedance.mivezo.m_wiki.fragment.WikiMiddleFragment
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.viewmodel.SugWordResult
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.widgets.InterceptTouchFrameLayout
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.hideFragmentByClass
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.showFragmentByClass
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel

class WikiSearchFragment2 : BaseFragmentHost() {

    /**
     * Copied from the request argument's showWikiMiddlePage. It chooses the initial state (content
     * when true, loading when false) and whether an empty query may fall back to the hint text.
     */
    private var useHintAsQuery: Boolean = false

    /**
     * Resolved once, on first access, from the host activity. If there is no host activity at that
     * moment, the lazy keeps the null result, so every later view-model call is skipped.
     */
    private val viewModelLazy: Lazy<WikiSearchVM?> = lazy {
        getHostActivity()?.let {
            WikiSearchVM.getInstance(it)
        }
    }

    override fun onLazyInit() {
        super.onSecondaryInit()
        observeLiveDataNonNull(viewModelLazy.value?.pageState?.liveData) { _: Int ->
            refreshVisibility()
        }
        observeLiveDataNonNull(viewModelLazy.value?.sugWords?.liveData) { result: SugWordResult ->
            val keyword = result.inputKeyword
            val editText = getSearchEditText()
            // A result is applied only when its keyword equals the current text and the cursor is
            // visible. For example, if "ab" is typed and then "abc", a late result for "ab" is
            // dropped.
            if (keyword == editText?.text?.toString() && editText?.isCursorVisible == true) {
                getSugRecyclerView()?.adapter?.let { adapter ->
                    if (adapter is TeenSearchSugWordAdapter) {
                        adapter.setData(result.response?.sugWordList)
                        // A null or empty list collapses the RecyclerView to zero height; any
                        // non-empty list makes it fill its parent.
                        setSugListCollapsed(result.response?.sugWordList.isNullOrEmpty())
                        val imprId = result.imprId
                        adapter.updateSearchParams(result.inputKeyword, hashMapOf("impr_id" to imprId))
                        // The container is tagged with the query and impression id before the show
                        // event is reported from it, so that event carries both values.
                        getMiddleContainer()?.setTrackModel(
                            buildTrackParams {
                                putIfNull("query", result.inputKeyword)
                                putIfNull("impr_id", imprId)
                            }
                        )
                        getMiddleContainer()?.let { SearchTrackReporter.sendSearchSugListShow(it) }
                    }
                }
                // This runs for every matching result, even when the adapter is some other type
                // and nothing was filled.
                viewModelLazy.value?.refreshSugWordState()
            }
        }
    }

    /**
     * readSearchRequestParam must run before triggerSearchRefresh, because useHintAsQuery selects
     * the state that refresh enters.
     */
    override fun onViewPrepared(view: View) {
        super.onViewPrepared(view)
        readSearchRequestParam()
        setupInterceptListeners()
        setupSugAdapter()
        triggerSearchRefresh()
        observeResultVisibility()
    }

    private fun setupInterceptListeners() {
        // Moving or lifting a finger over either container marks the sug word state as touched
        val listener = object : InterceptTouchFrameLayout.InterceptListener {
            override fun onIntercept(v: View, event: MotionEvent): Boolean? {
                // A DOWN event alone leaves the flag unchanged; only a move or a lift sets it.
                if (event.actionMasked == MotionEvent.ACTION_MOVE || event.actionMasked == MotionEvent.ACTION_UP) {
                    viewModelLazy.value?.sugWordVisibility?.value = true
                }
                return null
            }
        }
        getGeneralResultContainer()?.let {
            it.setInterceptListener(listener)
        }
        getMiddleContainer()?.let {
            it.setInterceptListener(listener)
        }
    }

    private fun showMiddleFragment(show: Boolean?) {
        // A null flag, meaning there is no view model, leaves the fragment as it is.
        show ?: return
        if (show) {
            getHostChildFragmentManager()?.showFragmentByClass(R.id.m_wiki_fragment_container, WikiMiddleFragment::class.java)
        } else {
            getHostChildFragmentManager()?.hideFragmentByClass(WikiMiddleFragment::class.java)
        }
    }

    private fun showGeneralResultFragment(show: Boolean?) {
        show ?: return
        if (show) {
            getHostChildFragmentManager()?.showFragmentByClass(R.id.m_wiki_general_result_fragment_container, WikiGeneralSearchResultFragment::class.java)
        } else {
            getHostChildFragmentManager()?.hideFragmentByClass(WikiGeneralSearchResultFragment::class.java)
        }
    }

    private fun setMiddleContainerVisible(show: Boolean?) {
        show ?: return
        getMiddleContainer().setVisibleOrGone(show)
    }

    private fun setSugListCollapsed(collapsed: Boolean) {
        if (collapsed) {
            getSugRecyclerView()?.modifyLayoutParams(ZeroHeightSetter)
        } else {
            getSugRecyclerView()?.modifyLayoutParams(MatchParentHeightSetter)
        }
    }

    private fun getMiddleVisibleFlag(): Boolean? {
        return viewModelLazy.value?.isContentState()
    }

    private fun getContainerVisibleFlag(): Boolean? {
        return viewModelLazy.value?.isSugWordState()
    }

    private fun getGeneralResultFlag(): Boolean? {
        return viewModelLazy.value?.isLoadingState()
    }

    /**
     * Each flag drives one view on its own: loading shows the general-result fragment, content
     * shows the middle fragment, and the sug-word state shows the middle container. When a flag is
     * false, its view is hidden.
     */
    private fun refreshVisibility() {
        showGeneralResultFragment(getGeneralResultFlag())
        showMiddleFragment(getMiddleVisibleFlag())
        setMiddleContainerVisible(getContainerVisibleFlag())
    }

    private fun readSearchRequestParam() {
        // A missing argument, or one of another type, leaves useHintAsQuery false.
        val requestParam = getHostArguments().getSerializable("key_search_request_param") as? WikiRequestParam
        useHintAsQuery = requestParam?.showWikiMiddlePage ?: false
    }

    private fun observeResultVisibility() {
        // When the host becomes visible while in the sug-word state, the show event is sent again
        // and the list is rebound.
        hostFragment?.addVisibilityCallback {
            if (it && getContainerVisibleFlag() == true) {
                getMiddleContainer()?.let {
                    SearchTrackReporter.sendSearchSugListShow(it)
                }

                getSugRecyclerView()?.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun triggerSearchRefresh() {
        if (useHintAsQuery) {
            viewModelLazy.value?.showContent()
        } else {
            viewModelLazy.value?.showLoading()
        }
    }

    private fun getSearchEditText(): EditText? {
        // These lookups need the host fragment's view to exist; `!!` throws if it is null, while a
        // missing host returns null.
        return hostFragment?.let { it.view!!.findViewById<EditText>(R.id.et_search) }
    }

    private fun getSugRecyclerView(): RecyclerView? {
        return hostFragment?.let { it.view!!.findViewById<RecyclerView>(R.id.m_wiki_sug_word_list) }
    }

    private fun getGeneralResultContainer(): InterceptTouchFrameLayout? {
        return hostFragment?.let { it.view!!.findViewById<InterceptTouchFrameLayout>(R.id.m_wiki_general_result_fragment_container) }
    }

    private fun getMiddleContainer(): InterceptTouchFrameLayout? {
        return hostFragment?.let { it.view!!.findViewById<InterceptTouchFrameLayout>(R.id.m_wiki_sug_container) }
    }

    /**
     * Stateless singletons passed to modifyLayoutParams to expand or collapse the suggestion list.
     */
    private object MatchParentHeightSetter : (ViewGroup.LayoutParams) -> Unit {
        override fun invoke(layoutParams: ViewGroup.LayoutParams) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private object ZeroHeightSetter : (ViewGroup.LayoutParams) -> Unit {
        override fun invoke(layoutParams: ViewGroup.LayoutParams) {
            layoutParams.height = 0
        }
    }

    private fun setupSugAdapter() {
        val adapter = TeenSearchSugWordAdapter()
        // The suggestions come in one page, so the list has no load-more footer row.
        adapter.setShowFooter(false)
        // A tap copies the word into the search box and submits it with click type "sug_words".
        adapter.setWordClickListener { word ->
            getSearchEditText()?.let {
                it.setText(word)
                submitSearch(word, it, "sug_words")
            }
        }
        // A long press only edits the box: the word is filled in with the cursor shown at its end,
        // the view-model timestamp is reset to 0, and no search starts.
        adapter.setWordLongClickListener { word ->
            viewModelLazy.value?.timestamp?.value = 0L
            getSearchEditText()?.setCursorVisible(true)
            getSearchEditText()?.setText(word)
            // A null word puts the cursor at position 0.
            getSearchEditText()?.setSelection(word?.length ?: 0)
        }
        getSugRecyclerView()?.adapter = adapter
        getSugRecyclerView()?.layoutManager = LinearLayoutManager(getAppContext())
    }

    private fun submitSearch(query: String, editText: EditText, clickType: String) {
        // An empty query falls back to the hint text unless the hint is the default one
        val innerQuery =
            if (useHintAsQuery && query.isEmpty() && editText.hint.toString() != getStringById(R.string.m_wiki_search_hint_default)) {
                editText.hint.toString().also { editText.setText(it) }
            } else {
                query
            }

        // A query of only whitespace, such as "  ", shows the blank-query toast and starts no
        // search.
        if (innerQuery.isBlank()) {
            ToastHelper.showToast(getStringById(R.string.m_wiki_search_hint_blank))
        } else {
            // The callback tags the request with clickType as its inputType.
            viewModelLazy.value?.search(innerQuery) {
                it.inputType = clickType
            }
            viewModelLazy.value?.sugWordVisibility?.value = true
            // Entering the loading state makes the page-state observer show the general-result
            // fragment.
            viewModelLazy.value?.showLoading()
        }
        // This runs in both branches, so "  " clears the box. " cats " is sent to search untrimmed
        // but shown as "cats".
        editText.setText(innerQuery.trim())
    }

}
