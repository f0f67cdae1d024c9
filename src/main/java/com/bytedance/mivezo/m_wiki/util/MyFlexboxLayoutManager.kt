/*
 * Keeps FlexboxLayoutManager's layout but drops every flex line past a cap, which defaults to six.
 * The cap is applied whenever getFlexLinesInternal is read. Both overrides first ask PatchProxy
 * and return its result when it reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.util

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 最多只保留maxLines行的FlexboxLayoutManager
 */
class MyFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Number of lines kept. It is only read inside getFlexLinesInternal, so a value set through
     * setMaxLines applies from the next read on.
     */
    private var maxLines = 6

    override fun getFlexLinesInternal(): List<FlexLine> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 9726)
        if (proxyResult.isSupported) {
            return proxyResult.result as List<FlexLine>
        } else {
            val res = super.getFlexLinesInternal()
            val size = res.size
            if (size > maxLines) {
                //删除第maxLines~size-1行
                res.subList(maxLines, size).clear()
            }
            return res
        }
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lp), this, patchRedirect, false, 9727)
        return if (proxyResult.isSupported) {
            proxyResult.result as RecyclerView.LayoutParams
        } else {
            // Whatever type lp has, it is wrapped in this manager's own LayoutParams.
            when (lp) {
                is RecyclerView.LayoutParams -> {
                    LayoutParams(lp)

                }
                is ViewGroup.MarginLayoutParams -> {
                    LayoutParams(lp)
                }
                else -> {
                    LayoutParams(lp)
                }
            }
        }

    }
}
