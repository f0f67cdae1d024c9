/*
 * Builds a title bar in code for c_2. a(context, parent) lays out a back text and a title text in
 * a horizontal row, a(title) fills the title, and setBackClickListener sets what the back text
 * does. The listener is kept in a field, so it may be set before or after the bar is built.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ies.bullet.ui.common.e.c_2
import com.bytedance.mivezo.crossplatform.R

/**
 * The title bar over a Bullet page: a back button and the page title.
 */
class BulletPageView : c_2 {

    private var backView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Held so that a listener set before the bar is built is still applied in a(context, parent).
     */
    private var backClickListener: View.OnClickListener? = null

    override fun a(context: Context, parent: ViewGroup): View {
        val bar = LinearLayout(context).apply {
            id = R.id.bullet_page_title_bar
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        backView = TextView(context).apply {
            id = R.id.bullet_page_back
            setText(R.string.bullet_page_back)
            setOnClickListener(backClickListener)
        }
        titleView = TextView(context).apply {
            id = R.id.bullet_page_title
            gravity = Gravity.CENTER
        }
        bar.addView(backView)
        // Width 0 with weight 1 gives the title all the space left after the back text, and its
        // centre gravity centres the text in that space.
        bar.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return bar
    }

    override fun a(title: CharSequence?) {
        // Before the bar is built, titleView is null and the title is dropped, not kept for later.
        titleView?.text = title
    }

    fun setBackClickListener(listener: View.OnClickListener?) {
        backClickListener = listener
        backView?.setOnClickListener(listener)
    }
}
