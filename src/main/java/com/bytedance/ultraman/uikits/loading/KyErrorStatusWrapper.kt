/*
 * Builds the error or empty state view from a layout resource and fills it from a KyStatusModel.
 * bind and applyModel first run updateViews, which sets the icon, title and button text and
 * attaches the click listener. For a dark model they then override the title and button colours.
 * Each view lookup calls findViewById again and may return null, so any step whose view is absent
 * is skipped.
 */
package com.bytedance.ultraman.uikits.loading

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ultraman.uikits.R
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setImageOrHide
import com.bytedance.ultraman.utils.setTextOrHide

class KyErrorStatusWrapper(context: Context) : KyStatusWrapper(context, R.layout.teen_include_ky_status_state_view) {

    fun getIconView(): ImageView? = view.findViewById(R.id.teen_ky_status_state_view_icon)

    fun getTitleView(): TextView? = view.findViewById(R.id.teen_ky_status_state_view_title)

    fun getActionButton(): ShapeButton? = view.findViewById(R.id.teen_ky_status_state_view_action_btn)


    private class ClickListener(private val model: KyStatusModel) : View.OnClickListener {

        // A null view does nothing. Otherwise the model's btnClickBlock, if set, runs only when
        // isDebounced on the clicked view returns a non-null result.
        override fun onClick(v: View?) {
            v?.isDebounced()?.let {
                model.btnClickBlock?.invoke()
            }
        }

    }

    fun applyModel(statusModel: KyStatusModel): KyErrorStatusWrapper {
        updateViews(statusModel)
        // Colours are only changed here, so with isDark false nothing restores the layout's own
        // colours.
        if (statusModel.isDark) {
            getTitleView()?.apply {
                setTextColor(2131099864.getColorById())
            }
            getActionButton()?.let {
                it.updateStyle(
                    bgColor = R.color.alwaysBgT1.getColorById(),
                    textColor = 2131099863.getColorById()
                )
            }
        }
        return this
    }

    private fun updateViews(model: KyStatusModel) {
        getIconView()?.setImageOrHide(model.img)
        getTitleView()?.setTextOrHide(model.titleRes?.getStringById())
        getActionButton()?.setTextOrHide(model.btnTextRes?.getStringById())
        getActionButton()?.setOnClickListener(ClickListener(model))
    }

    override fun bind(statusModel: KyStatusModel): KyStatusWrapper {
        return applyModel(statusModel)
    }
}
