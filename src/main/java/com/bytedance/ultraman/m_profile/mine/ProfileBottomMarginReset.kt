/*
 * Sets a MarginLayoutParams bottom margin to zero, usable wherever a (MarginLayoutParams) -> Unit
 * function is expected.
 */
package com.bytedance.ultraman.m_profile.mine

import android.view.ViewGroup.MarginLayoutParams
import com.bytedance.ultraman.utils.dp

object ProfileBottomMarginReset : Function1<MarginLayoutParams, Unit> {
  override fun invoke(params: MarginLayoutParams) {
    resetBottomMargin(params)
  }

  fun resetBottomMargin(params: MarginLayoutParams){
    params.bottomMargin = 0.dp
  }
}
