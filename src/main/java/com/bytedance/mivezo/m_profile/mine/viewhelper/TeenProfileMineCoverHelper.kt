/*
 * Sizes the profile cover image to a third of the screen width plus 20 dp and moves it with values
 * from the view model. initView sets the starting height and crop scaling. initViewModel passes
 * each tabPosition value to updateUserCover as an offset, and each user update to updateUser.
 */
package com.bytedance.mivezo.m_profile.mine.viewhelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineViewBaseHelper

import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.facebook.drawee.drawable.ScalingUtils

class TeenProfileMineCoverHelper : TeenProfileMineViewBaseHelper() {
    /**
     * Base height for every resize path, recomputed on each call rather than cached.
     */
    private fun computeCoverHeight(): Int {
        return (ProfileValidator.getScreenThirdWidth() + DensityUtils.dpToPx(20));
    }

    override fun KyBaseFragment.initView() {
        val ivCover = view!!.findViewById<SmartImageView>(R.id.iv_cover)
        ivCover?.let {
            modifyLayoutParams(it) {
                height = computeCoverHeight()
            }
            it.hierarchy?.apply {
                // Center-crop keeps the image's aspect ratio while its height grows on pull-down.
                setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
    }

    private fun refreshCoverHeight() {
        fragment?.let { it.view!!.findViewById<SmartImageView>(R.id.iv_cover) }?.let {
            modifyLayoutParams(it) {
                height = computeCoverHeight()
            }
        }
    }

    override fun TeenProfileMineViewModel.initViewModel() {
        observeNonNull(tabPosition, this@TeenProfileMineCoverHelper::updateUserCover)
        observeNonNull(userInfoLiveData, this@TeenProfileMineCoverHelper::updateUser)
    }

    // A non-negative offset shifts the cover up; a negative one (pull down) stretches it.
    private fun updateUserCover(offset: Int) {
        var translateY = 0f
        var coverHeight = computeCoverHeight()
        // Example: offset 30 sets translationY to -30 at base height; offset -30 keeps
        // translationY 0 and adds 30 px to the height.
        if (offset >= 0) {
            translateY -= offset.toFloat()
        } else {
            coverHeight += -offset
        }
        fragment?.let { it.view!!.findViewById<SmartImageView>(R.id.iv_cover) }?.let {
            it.translationY = translateY
            modifyLayoutParams(it) {
                height = coverHeight
            }
        }
    }

    private fun updateUser(userInfo: UserInfo) {
        // Restores the base height but leaves any earlier translationY unchanged.
        refreshCoverHeight()
    }

    companion object
}
