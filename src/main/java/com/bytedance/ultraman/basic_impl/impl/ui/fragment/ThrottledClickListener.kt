/*
 * Click listener that only runs the debounce check on the clicked view and nothing else.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.fragment

import android.view.View
import com.bytedance.ultraman.utils.isDebounced

object ThrottledClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // 仅做防抖检查，不执行其他操作
        v.isDebounced()?.let {
        }
    }
}
