/*
 * Base for status wrappers: each binds a KyStatusModel and exposes one view, which by default is
 * inflated from resId. Subclasses that override view never read lazyView, so their resId goes
 * unused.
 */
package com.bytedance.ultraman.uikits.loading

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.ultraman.utils.inflateView
import com.bytedance.ultraman.utils.lazyValue

abstract class KyStatusWrapper(
    context: Context, @LayoutRes resId: Int
) {

    private val lazyView = lazyValue {
        inflateView(context, resId)
    }

    abstract fun bind(statusModel: KyStatusModel): KyStatusWrapper

    open val view: View
        get() = lazyView.value
}
