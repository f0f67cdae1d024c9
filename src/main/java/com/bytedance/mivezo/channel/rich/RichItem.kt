/*
 * Describes one kind of row: its view type, how its view and holder are built, and how its data is
 * pulled from a RichItemWrapper.
 */
package com.bytedance.mivezo.channel.rich

import android.view.View
import android.view.ViewGroup

interface RichItem<D> {

    val viewType: Int

    fun createView(parent: ViewGroup): View

    fun createHolder(itemView: View): ItemHolder<D>?

    fun extractData(data: RichItemWrapper): D?

}
