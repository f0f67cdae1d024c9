/*
 * A BaseViewPager with only a code constructor and an XML-inflation constructor, both passing
 * straight to the base class.
 */
package com.bytedance.ultraman.home.ui.widget

import android.content.Context
import android.util.AttributeSet

class TeenMainScrollableViewPager : BaseViewPager {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)
}
