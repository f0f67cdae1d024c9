/*
 * A list row that inflates its own layout into itself and has setters for the left label, a tag,
 * the right text and the right icon. Each setter looks up its child view by ID on every call and
 * skips the view if it is not found.
 */
package com.bytedance.ultraman.m_profile.editprofile.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.setTextOrHide

class KyCommonListItemView : ConstraintLayout {

  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    LayoutInflater.from(context)
        .inflate(R.layout.kp_layout_profile_edit_common_list_item, this)
  }

  fun setLeftText(leftText: String) {
    findViewById<DmtTextView>(R.id.mKyLeftTextView)?.run {
      setTextOrHide(this, leftText)
    }
  }

  fun setLeftTagText(leftTagText: String) {
    findViewById<ShapeButton>(R.id.mTvTag)?.run {
      setTextOrHide(this, leftTagText)
    }
  }

  fun setRightText(rightText: String?) {
    findViewById<DmtTextView>(R.id.mKyRightTextView)?.run {
        setTextOrHide(this, rightText)
    }
  }

  fun setRightIv(rightIv: Drawable) {
    findViewById<ImageView>(R.id.mKyRightImageView)?.setImageDrawable(rightIv)
  }

  /**
   * Only true changes anything: the right text takes the primary colour and the icon becomes the
   * more arrow. False does not restore the defaults. The !! lookups throw if the layout lacks
   * either view.
   */
  fun setNeedToSet(needToSet: Boolean) {
    if (needToSet) {
      findViewById<DmtTextView>(R.id.mKyRightTextView)!!.setTextColor(getColorById(R.color.primary_color))
      findViewById<ImageView>(R.id.mKyRightImageView)!!.setImageResource(R.drawable.setting_item_icon_more)
    }
  }

}
