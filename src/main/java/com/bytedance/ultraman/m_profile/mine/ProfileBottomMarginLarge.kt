/*
 * Sets a MarginLayoutParams bottom margin to 54 dp, as a function object that can be passed
 * wherever a (MarginLayoutParams) -> Unit is expected.
 */
package com.bytedance.ultraman.m_profile.mine

import android.view.ViewGroup.MarginLayoutParams
import com.bytedance.ultraman.utils.dp

object ProfileBottomMarginLarge : Function1<MarginLayoutParams, Unit> {

  override fun invoke(params: MarginLayoutParams) {
    applyBottomMargin(params)
  }

  fun applyBottomMargin(params: MarginLayoutParams) {
    params.bottomMargin = 54.dp
  }
}
