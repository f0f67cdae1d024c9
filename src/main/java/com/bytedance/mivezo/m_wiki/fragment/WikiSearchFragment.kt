/*
 * Runs a search screen that adds three child components, reads its search arguments and drives an
 * activity-scoped WikiSearchVM. onViewCreated binds the view model first, because argument
 * handling and the focus listener both use it; then it either starts a search or only puts the
 * keyword into the edit box hint. Page-state changes and JSON parsed from the "extra" argument
 * feed the tracking parameters added to events. A window focus listener toggles suggestion
 * visibility and is removed in onDestroyView. Every method first calls PatchProxy.proxy, and when
 * that reports isSupported it returns the proxy result, or nothing, instead of running its body.
 */
package com.bytedance.mivezo.m_wiki.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.search.SearchFragment
import com.bytedance.mivezo.m_wiki.search.WikiSearchFragment2
import com.bytedance.mivezo.m_wiki.search.WikiSearchFragment3
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.track.TrackParams
import com.ss.android.ugc.common.component.fragment.FragmentComponent
import org.json.JSONObject

class WikiSearchFragment : KyBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * True when the request asks for the wiki middle page; then no search runs on start.
     */
    private var searchResultMode = false

    /**
     * Parsed "extra" tracking JSON, with any event_module renamed to previous_module; merged into
     * every event's params.
     */
    private var extraParams: JSONObject? = null
    /**
     * Assigned in bindSearchVM; any read before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchVM: WikiSearchVM
    /**
     * Kept so onDestroyView can remove the same listener instance that was added.
     */
    private var focusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    override val layoutResId: Int? = R.layout.m_wiki_search_activity
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9290)
            if (proxy.isSupported) {
                return proxy.result as Int?
            }
            return field
        }

    /**
     * Set by the pageState observer and used only when the view model is neither in content nor in
     * loading state; stays "" until state 0 or 1 arrives.
     */
    private var currentModule: String = ""

    private fun getEventModule(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9286)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            when {
                searchVM.isContentState() -> "search_middle_page"
                searchVM.isLoadingState() -> "search_result"
                else -> currentModule
            }
        }
    }

    override fun createComponents(): SparseArray<FragmentComponent> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9282)
        return if (proxy.isSupported) {
            proxy.result as SparseArray<FragmentComponent>
        } else {
            return super.createComponents().append(SearchFragment())
                .append(WikiSearchFragment3())
                .append(WikiSearchFragment2())

        }
    }

    private fun initSearchParams() {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9288)
        if (proxy.isSupported) {
            return
        }
        val args = arguments
        // as? gives null when the argument is missing or of another type, so the keyword falls
        // back to the "keyword" string, then to "".
        val requestParam = args?.getSerializable("key_search_request_param") as? WikiRequestParam

        val keyword = requestParam?.keyword ?: args?.getString("keyword") ?: ""
        val wiki_id = args?.getString("wiki_id") ?: ""
        val extra = args?.getString("extra") ?: ""
        parseTrackExtra(extra)
        val trackParams = requestParam?.trackParams
        searchResultMode = requestParam?.showWikiMiddlePage ?: false
        // requireView works because this runs from onViewCreated, after the view exists.
        if (!searchResultMode) searchVM.search(keyword, wiki_id, trackParams)
        else requireView().findViewById<EditText>(R.id.et_search).hint = keyword
    }


    private fun observeWindowFocus(view: View) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9293)
        if (proxy.isSupported) {
            return
        }
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (PatchProxy.proxy(arrayOf(hasFocus), this, changeQuickRedirect, false, 9280).isSupported) {
                return@OnWindowFocusChangeListener
            }
            Logger.d("WikiSearchFragment", "打印：focus: $hasFocus")
            // Focus gained shows suggestions; focus lost hides them.
            searchVM.showSugWord.value = hasFocus
        }
        focusListener = listener
        view.viewTreeObserver.addOnWindowFocusChangeListener(listener)
    }

    override fun TrackParams.addTrackParams() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(this), this@WikiSearchFragment, changeQuickRedirect, false, 9284)
        if (proxy.isSupported) {
            return
        }
        putIfNull("event_module", getEventModule())
        // Runs after event_module, so keys from the launch extras are added to every event.
        extraParams?.let { merge(it) }
    }

    private fun bindSearchVM(activity: FragmentActivity) {
        val proxy = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 9287)
        if (proxy.isSupported) {
            return
        }
        searchVM = WikiSearchVM.getInstance(requireActivity())

        // Observed with this fragment as lifecycle owner; states other than 0 and 1 leave
        // currentModule unchanged.
        observeNonNull(this, searchVM.pageState.liveData) { state: Int ->
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 9281).isSupported) {
                return@observeNonNull
            }
            when (state) {
                0 -> currentModule = "search_middle_page"
                1 -> currentModule = "search_result"
            }
        }
    }

    private fun parseTrackExtra(extra: String) {
        val proxy = PatchProxy.proxy(arrayOf(extra), this, changeQuickRedirect, false, 9294)
        if (proxy.isSupported) {
            return
        }
        // An empty string skips parsing, so extraParams keeps its previous value, null at first.
        if (extra.isNotEmpty()) {
            try {
                extraParams = JSONObject(extra)
                extraParams?.let {
                    // org.json's get throws when the key is absent, so that case lands in the
                    // catch with extraParams already holding the parsed object.
                    it.get("event_module")?.let { module ->
                        (module as? String)?.takeIf { it.isNotEmpty() }?.let { newModule ->
                            it.apply {
                                // For example {"event_module":"home"} becomes
                                // {"previous_module":"home"}; a non-string or empty value is left
                                // in place.
                                put("previous_module", newModule)
                                remove("event_module")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 9285)
        if (proxy.isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // With no activity none of these run and searchVM stays unassigned.
        activity?.let {
            bindSearchVM(it)
            initSearchParams()
            observeWindowFocus(view)
        }
    }

    override fun onDestroyView() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9291)
        if (proxy.isSupported) {
            return
        }
        // The view may already be null, in which case nothing is removed.
        focusListener?.let { view?.viewTreeObserver?.removeOnWindowFocusChangeListener(it) }
        // Cleared so a later onDestroyView does not try to remove the same listener again.
        focusListener = null
        super.onDestroyView()
    }


}
