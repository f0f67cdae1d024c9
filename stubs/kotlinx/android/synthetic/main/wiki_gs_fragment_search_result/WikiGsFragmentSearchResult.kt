// Stand-in for the Kotlin Android Extensions view properties of layout wiki_gs_fragment_search_result.
package kotlinx.android.synthetic.main.wiki_gs_fragment_search_result

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.m_wiki.R

val Fragment.general_search_recyclerview: RecyclerView
    get() = requireView().findViewById(R.id.general_search_recyclerview)

val Fragment.general_search_status_view: DmtStatusView
    get() = requireView().findViewById(R.id.general_search_status_view)
