/*
 * Handles the follow button on a profile: if the user is not yet followed, followUser runs at
 * once; if already followed, a confirmation dialog appears first and its negative-button callback
 * runs followUser. followUser records a tracking event, sends the subscribe request with the
 * opposite of the current follow state, and handles the result. On status code 0 it refreshes the
 * current user and posts a FeedSubscribeEvent; otherwise it shows the server message and calls the
 * error callback. Dialogs are shown through showConfirmDialog, which passes a style that depends
 * on the dialog type.
 */
package com.bytedance.mivezo.m_profile.profile
import com.bytedance.ultraman.m_profile.profile.ProfileValidator

import android.app.Dialog
import android.content.Context
import android.view.View
import com.bytedance.ultraman.basemodel.ReportKeys
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.mivezo.i_profile.ProfileEditor
import com.bytedance.mivezo.m_profile.R
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.boolToInt
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.Disposable
import com.ss.android.ugc.aweme.utils.EventBusHelper

object ProfileFollowHelper {
    @JvmStatic
    fun showConfirmDialog(dialog: SimpleConfirmDialog) {
        // DialogHelper gets the BOTTOM_SHEET style only when the dialog is a BottomSheetDialog,
        // and null for any other dialog.
        val showedDialog = dialog as Dialog
        dialog.show()
        if (showedDialog is BottomSheetDialog) {
            DialogHelper.show(showedDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
        } else {
            DialogHelper.show(showedDialog, null)
        }
    }

    /**
     * 关注按钮
     */
    private fun reportFollowClick(view: View, user: User) {
        // Both the event name and its key list come from the follow state before the request, so
        // this must run before the state is refreshed.
        TrackEventBuilder(if (UserUtils.isFollow(user)) "follow_cancel" else "follow").setView(view)
            .reportInternal(if (UserUtils.isFollow(user)) listOf("enter_from", "enter_method") else ReportKeys.keys)
    }

    fun handleFollowClick(context: Context, view: View, user: User) {
        if (UserUtils.isFollow(user)) {
            val builder = SimpleConfirmDialog.Builder(context)
            builder.setTitle(getStringById(R.string.mivezo_unfollow_confirm_title))
            builder.setNegativeText(getStringById(R.string.mivezo_cancel))
            builder.setPositiveText(getStringById(R.string.mivezo_unfollow_confirm_tips))
            builder.setNegativeCallback { followUser(view, user) }
            showConfirmDialog(builder.build())
        } else {
            followUser(view, user)
        }
    }

    fun followUser(
        view: View?,
        user: User,
        errorCallback: ((Throwable) -> Unit)? = null,
        successCallback: (() -> Unit)? = null
    ): Disposable? {
        // With no view, nothing is reported or sent, and neither callback is invoked.
        if (view == null) return null
        val uid = user.uid
        val secAuthorId = user.secUid
        // Inverts the current state: a followed user gets 0 (unfollow), an unfollowed user gets 1
        // (follow).
        val followIt = !UserUtils.isFollow(user)
        view.let {
            reportFollowClick(it, user)
        }
        val followDisposable = with(ProfileValidator) { TeenProfileApi.holder.subscribeAuthor(
                secAuthorId,
                followIt.boolToInt()
            ).defaultSubscribe({
                NetworkToastChecker.showNoNetworkToast()
                errorCallback?.invoke(it)
                it.printStackTrace()
            },
            {
                // A null response fails this check and falls through to the error branch.
                if (it?.status_code == 0) {
                    successCallback?.invoke()
                    ProfileEditor.getInstance().refreshCurUser(followIt)
                    EventBusHelper.post(
                        FeedSubscribeEvent(
                            uid,
                            followIt,
                            if (followIt && UserUtils.isBlock(user)) false else null
                        )
                    )
                } else {
                    ToastHelper.showToast(it?.status_msg)
                    // The caller receives a bare Throwable with no message, not the server's
                    // status text.
                    errorCallback?.invoke(Throwable())
                }
            }
        ) }
        // The caller holds the returned Disposable and can cancel the pending request with it.
        return followDisposable
    }
}
