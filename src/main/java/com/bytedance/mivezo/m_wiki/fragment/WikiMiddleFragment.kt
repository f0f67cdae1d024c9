/*
 * Fragment that reads a search keyword from its arguments and inflates the wiki container layout.
 * Each override first asks PatchProxy, and when the proxy reports isSupported it either returns
 * early or returns proxy.result instead of running its own body.
 */
package com.bytedance.mivezo.m_wiki.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.lazyValue

class WikiMiddleFragment : KyBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var keyword = ""
    /**
     * Resolved lazily on first access, so requireActivity runs only at that point and throws
     * IllegalStateException if the fragment is not attached then.
     */
    private val searchVM: WikiSearchVM by lazyValue {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9273)
        if (proxy.isSupported) {
            proxy.result as WikiSearchVM
        } else {
            WikiSearchVM.getInstance(requireActivity())
        }
    }

    override fun onInitArguments(args: Bundle?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 9279)
        if (proxy.isSupported) {
            return
        }

        if (args != null) {
            // A serialized WikiRequestParam takes priority; otherwise the plain "keyword" string
            // is used, then an empty string. For example, a Bundle without the param but with
            // keyword "cat" yields "cat". With null args the keyword stays empty.
            keyword =
                (args.getSerializable("key_search_request_param") as? WikiRequestParam)?.keyword ?: args.getString("keyword") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 9278)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.wiki_fragment_container, container, false)
    }

    override fun onDestroyView() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9277)
        if (proxy.isSupported) {
            return
        }
        super.onDestroyView()
    }
}
