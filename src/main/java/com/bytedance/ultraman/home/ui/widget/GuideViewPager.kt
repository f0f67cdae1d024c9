/*
 * A BaseViewPager that always hands 0 as its position for saved instance state, whichever page is
 * current when state is saved.
 */
package com.bytedance.ultraman.home.ui.widget

import android.content.Context
import android.util.AttributeSet

class GuideViewPager @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0
) : BaseViewPager(context, attrs) {

    override fun getPositionForSaveInstanceState(): Int {
        return 0
    }
}
