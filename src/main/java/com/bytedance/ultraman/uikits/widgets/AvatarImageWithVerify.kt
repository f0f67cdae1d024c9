/*
 * Layers a square verification badge over an avatar inside a FrameLayout, with the avatar filling
 * the frame and the badge pinned to the bottom-end corner. The init block attaches both children
 * once, sizing the badge from the default dimension. setVerifyIconSize later resizes the badge
 * that is already attached. setUserData loads the avatar image and picks the badge drawable from
 * the user's minorVerify type, and it skips both steps when no avatar model is found for the user.
 */
package com.bytedance.ultraman.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.ss.android.ugc.aweme.base.ui.SmartAvatarImageView

class AvatarImageWithVerify @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val avatarView: SmartAvatarImageView = SmartAvatarImageView(context)
    private val verifyIcon: ImageView = ImageView(context)
    /**
     * Default badge edge in pixels. Kotlin runs property initializers and init blocks in textual
     * order, so this value is already set when setupChildViews reads it during init.
     */
    private var verifyIconSize = getDimenPixelSize(2131165403)

    init {
        setupChildViews()
    }

    fun setVerifyIconSize(verifyIconSize: Int) {
        if (PatchProxy.proxy(arrayOf(verifyIconSize), this, changeQuickRedirect, false, 12291).isSupported) {
            return
        }
        // The field is stored first because updateVerifyIconLayout reads it to set both the width
        // and the height.
        this.verifyIconSize = verifyIconSize
        updateVerifyIconLayout()
    }

    private fun setupChildViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12288).isSupported) {
            return
        }
        // The avatar is added before the badge, so in the frame's child order the badge draws on
        // top of it.
        addView(avatarView, getAvatarLayoutParams())
        addView(verifyIcon, createVerifyIconLayoutParams(verifyIconSize))
    }

    private fun getAvatarLayoutParams(): FrameLayout.LayoutParams {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12296)
        return if (result.isSupported) {
            result.result as FrameLayout.LayoutParams
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun createVerifyIconLayoutParams(verifyIconSize: Int): FrameLayout.LayoutParams {
        val result = PatchProxy.proxy(arrayOf<Any?>(verifyIconSize), this, changeQuickRedirect, false, 12294)
        return if (result.isSupported) {
            result.result as FrameLayout.LayoutParams
        } else {
            FrameLayout.LayoutParams(verifyIconSize, verifyIconSize).apply {
                gravity = Gravity.BOTTOM or Gravity.END
            }
        }
    }

    private fun updateVerifyIconLayout() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12290).isSupported) {
            return
        }
        verifyIcon.modifyLayoutParams {
            width = verifyIconSize
            height = verifyIconSize
        }
    }

    fun setUserData(user: User) {
        if (PatchProxy.proxy(arrayOf<Any?>(user), this, changeQuickRedirect, false, 12295).isSupported) {
            return
        }
        // With no avatar model, neither the image nor the badge changes, so whatever badge was
        // shown for an earlier user stays visible.
        UserUtils.getAvatarModel(user)?.let { avatarModel ->
            ImageLoaderKit.loadImage(avatarView, avatarModel, null)

            val resId = getVerifyIconResId(user)
            verifyIcon.setImageResource(resId)
        }
    }

    private fun getVerifyIconResId(user: User): Int {
        val result = PatchProxy.proxy(arrayOf(user), this, changeQuickRedirect, false, 12293)
        return if (result.isSupported) {
            result.result as Int
        } else {
            // Type 1 and type 2 each map to their own drawable. Any other type, or a null
            // minorVerify, yields 0, which setImageResource treats as no image, leaving the badge
            // empty.
            when (user.minorVerify?.verifyType) {
                1 -> 2131231471
                2 -> 2131231470
                else -> 0
            }
        }
    }
}
