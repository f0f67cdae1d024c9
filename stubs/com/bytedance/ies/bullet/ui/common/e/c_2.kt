// Stand-in for the Bullet container SDK: the title bar a container activity shows over its page.
package com.bytedance.ies.bullet.ui.common.e

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface c_2 {
    /** Makes the bar's view. */
    fun a(context: Context, parent: ViewGroup): View

    /** Shows the page title. */
    fun a(title: CharSequence?)
}
