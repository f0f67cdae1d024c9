// Stand-in for the Kotlin Android Extensions view properties of layout fragment_account_login_select.
package kotlinx.android.synthetic.main.fragment_account_login_select

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.fragment.app.Fragment
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.account.business.ui.AccountPrivacyView
import com.bytedance.ultraman.uikits.shape.ShapeButton

/**
 * Unlike the synthetic properties, these never cache the view, and requireView throws before the
 * view exists, where a synthetic gives null.
 */
val Fragment.account_iv_select_login_type_back_button: ImageView
    get() = requireView().findViewById(R.id.account_iv_select_login_type_back_button)

val Fragment.accountPrivcyView: AccountPrivacyView
    get() = requireView().findViewById(R.id.accountPrivcyView)

val Fragment.loginSelectMainLoginSb: ShapeButton
    get() = requireView().findViewById(R.id.loginSelectMainLoginSb)

val Fragment.account_ll_container: LinearLayout
    get() = requireView().findViewById(R.id.account_ll_container)

val Fragment.space_login_options_bottom: Space
    get() = requireView().findViewById(R.id.space_login_options_bottom)
