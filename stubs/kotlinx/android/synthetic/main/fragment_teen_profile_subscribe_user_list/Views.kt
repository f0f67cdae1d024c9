// Stand-in for the Kotlin Android Extensions view properties of layout fragment_teen_profile_subscribe_user_list.
package kotlinx.android.synthetic.main.fragment_teen_profile_subscribe_user_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.m_profile.R

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)

val Fragment.dmt_status_view: DmtStatusView
    get() = requireView().findViewById(R.id.dmt_status_view)
