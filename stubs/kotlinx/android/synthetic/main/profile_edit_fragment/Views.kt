// Stand-in for the Kotlin Android Extensions view properties of layout profile_edit_fragment.
package kotlinx.android.synthetic.main.profile_edit_fragment

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.ultraman.m_profile.R

/**
 * Gives null without a view, as the synthetic properties do, but looks the view up again on each
 * access instead of caching it.
 */
val Fragment.profile_edit_title: ButtonTitleBar?
    get() = view?.findViewById(R.id.profile_edit_title)

val Fragment.profile_edit_iv_avatar: SmartImageView?
    get() = view?.findViewById(R.id.profile_edit_iv_avatar)

val Fragment.profile_edit_item_container: LinearLayout?
    get() = view?.findViewById(R.id.profile_edit_item_container)
