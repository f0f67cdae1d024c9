// Stand-in for the Kotlin Android Extensions view properties of layout fragment_pk_proccess.
package kotlinx.android.synthetic.main.fragment_pk_proccess

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.mivezo.qa_pk_impl.R

val Fragment.section_container: FrameLayout
    get() = requireView().findViewById(R.id.section_container)
