package com.bytedance.ultraman.home.ui.fragment

import androidx.fragment.app.FragmentActivity

/**
 * A fragment that gets the first say on a back press. Returns true when it handled the press.
 */
interface BackInterceptor {
    fun interceptBack(activity: FragmentActivity): Boolean
}
