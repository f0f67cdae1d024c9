// Stand-in for the UI kit's pager adapter: a PagerAdapter that builds each page with getView and
// keeps the pages it takes down for reuse.
package com.bytedance.ies.uikit.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class AbsPagerAdapter(protected val context: Context, protected val inflater: LayoutInflater) : PagerAdapter() {

    private val recycled = ArrayList<View>()

    abstract fun getView(position: Int, convertView: View?, parent: ViewGroup?): View

    open fun recycleView(component: View?) = Unit

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val convertView = if (recycled.isEmpty()) null else recycled.removeAt(recycled.size - 1)
        val view = getView(position, convertView, container)
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val view = any as View
        container.removeView(view)
        recycleView(view)
        recycled.add(view)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any
}
