/*
 * Moves a view vertically so that it tracks the bottom sheet content view, found by id, on which
 * it depends. CoordinatorLayout calls onDependentViewChanged whenever that view moves. The peek
 * height is read once from the sheet's behavior, and it maps how much of the sheet shows above the
 * parent's bottom to the child's translationY.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ss.android.ugc.aweme.R

/**
 * A behavior for a view to auto adjust it's offset of the bottom according to a [BottomSheetBehavior]
 */
class BottomSheetPanelBottomViewBehavior(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * -1 means not yet read; the value stays -1 and is retried while the dependency's behavior is
     * neither supported type.
     */
    private var peekHeight = -1

    private fun updatePeekHeight(child: View) {
        if (peekHeight < 0) {
            val layoutParams = child.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = layoutParams.behavior
                peekHeight = when (behavior) {
                    is BottomSheetPanelBehavior<*> -> {
                        behavior.peekHeight
                    }
                    is BottomSheetBehavior<*> -> {
                        behavior.peekHeight
                    }
                    else -> peekHeight
                }
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency.id == anchorViewId
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        updatePeekHeight(dependency)
        val translationY = child.translationY
        val expectTranslationY: Float
        val heightFromBottom = parent.height - dependency.top

        //sheet position is changed
        expectTranslationY = if (peekHeight > 0) {
            // Take parent 2000, sheet top 1700 and peek 600: 300 shows, so progress is 0.5, and a
            // child 100 tall gets translationY 1950. At or above the peek it is 1900.
            val bottomSheetProgress = (1F * heightFromBottom / peekHeight).coerceAtMost(1F)
            parent.height - bottomSheetProgress * child.height
        } else {
            (if (heightFromBottom > child.height) parent.height - child.height else parent.height - heightFromBottom).toFloat()
        }
        if (translationY != expectTranslationY) {
            child.translationY = expectTranslationY
            // True tells CoordinatorLayout the child changed; an unchanged translation returns
            // false.
            return true
        }

        return false
    }

    companion object {
        private const val anchorViewId: Int = R.id.design_bottom_sheet_content
    }
}
