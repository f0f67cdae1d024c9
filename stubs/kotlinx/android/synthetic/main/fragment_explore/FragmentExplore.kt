// Stand-in for the Kotlin Android Extensions view properties of layout fragment_explore.
package kotlinx.android.synthetic.main.fragment_explore

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.ultraman.explore.impl.R
import com.ss.android.ugc.aweme.common.widget.NestedScrollingRecyclerView

val Fragment.recycler: NestedScrollingRecyclerView
    get() = requireView().findViewById(R.id.recycler)

val Fragment.vg_header_background: FrameLayout
    get() = requireView().findViewById(R.id.vg_header_background)
