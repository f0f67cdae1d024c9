/*
 * Backs a profile edit screen that changes the current user's nickname, avatar, gender and
 * birthday and reports each outcome through LiveData. Every edit goes through updateUser with a
 * type code (0 nickname, 1 avatar, 2 gender, 3 birthday). On success it sets throwIfNoNetwork to 0
 * and passes the returned user to the account service. On failure it sets error and shows a toast.
 * Avatar, gender and birthday edits that match the current user skip the request but still emit
 * the same 0. The screen must fill editNickName or avatarSelectUri before calling the submit
 * methods, which otherwise return silently.
 */
package com.bytedance.ultraman.m_profile.editprofile

import androidx.lifecycle.MutableLiveData
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.mivezo.basemodel.AvatarListResponse
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.NoviceInterestListAgeMapResponse
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.mivezo.basemodel.UpdateUserRequest
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.mivezo.common_feed.actionapi.TeenNoviceActionApi
import com.bytedance.ultraman.m_profile.R
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getStringById

class ProfileEditViewModel : KyBaseViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Receives 0 after any successful update, and also when an edit equals the current value and
     * no request is made.
     */
    val throwIfNoNetwork = MutableLiveData<Int>()
    /**
     * Set on every failure path; only errors built in handlerError carry a description.
     */
    val error = MutableLiveData<ErrorBuilderException>()
    val editNickName = MutableLiveData<String>()
    val avatarList = MutableLiveData<List<UrlModel>>()
    val avatarSelectUri = MutableLiveData<String>()
    private var noviceInterestAgeMap: MutableLiveData<NoviceInterestListAgeMapResponse> = MutableLiveData()
    var loading = MutableLiveData<Boolean>()
        private set
    var tagList = MutableLiveData<List<String>>()
        private set


    private fun handlerError(throwable: Throwable) {
        // Each method first passes its arguments and its own number to PatchProxy.proxy, and skips
        // its body when isSupported is true.
        if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 7376).isSupported) {
            return
        }
        // Other throwables become code -1 with the generic request-failure text and this view
        // model as payload.
        val error = (throwable as? ErrorBuilderException)
            ?: ErrorBuilderException(-1).setDescription(getStringById(R.string.error_request_fail))
                .setPayload(this)
        this.error.value = error
        ToastHelper.showToast(error.description)
    }

    fun submitNickName() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7378).isSupported) {
            return
        }
        // A null nickname sends nothing; an empty string is still sent.
        val newName = editNickName.value ?: return
        updateUser(UpdateUserRequest(nickName = newName), 0)
    }

    fun requestAvatarList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7379).isSupported) {
            return
        }
        val api = TeenProfileApi.holder.getAvatarList();
        this.request(api, ::handlerError, { resp: BaseResponse2<AvatarListResponse>? ->
            if (resp?.statusCode != 0) {
                resp?. toastMsg.also {
                    ToastHelper.showToast(it)
                }
                error.value = ErrorBuilderException(-1)
                return@request
            }
            // A null list leaves the previous avatarList value in place.
            avatarList.value = resp.data?.avatarList ?: return@request
        })
    }

    fun submitAvatar() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7384).isSupported) {
            return
        }
        val selectUri = avatarSelectUri.value ?: return
        // When the user has no avatar, the right side is null and a non-null uri never matches, so
        // the request is made.
        if (selectUri == getCurrentUser().avatar?.uri) {
            throwIfNoNetwork.value = 0
            return
        }
        updateUser(UpdateUserRequest(avatarUri = selectUri), 1)
    }

    fun updateGender(gender: Int) {
        if (PatchProxy.proxy(arrayOf(gender), this, changeQuickRedirect, false, 7374).isSupported) {
            return
        }
        if (gender == getCurrentUser().gender) {
            throwIfNoNetwork.value = 0
            return
        }
        updateUser(UpdateUserRequest(gender = gender), 2)
    }

    /**
     * updateType changes handling only for 0; the other codes are treated alike.
     */
    fun updateUser(updateUserRequest: UpdateUserRequest, updateType: Int) {
        if (PatchProxy.proxy(arrayOf(updateUserRequest, updateType), this, changeQuickRedirect, false, 7383).isSupported) {
            return
        }
        val api = TeenNoviceActionApi.updateUser2(updateUserRequest)
        this.request(api, ::handlerError, { response: BaseResponse2<UpdateResponse>? ->
            if (response?.statusCode != 0) {
                ToastHelper.showToast(response?.toastMsg)
                error.value = ErrorBuilderException(-1)
                return@request
            }

            // For nicknames a status of 0 is not enough: a reviewType of 2 or 4 counts as failure
            // and the user is not updated. For example, type 0 with reviewType 2 shows the
            // review-failed toast and sets error.
            if(updateType == 0){
                //update nickname: review failed
                if(response.data?.user?.reviewType == 2){
                    ToastHelper.showToast(R.string.profile_update_name_review_failed)
                    error.value = ErrorBuilderException(-1)
                    return@request
                }
                //update nickname: user appeal
                else if(response.data?.user?.reviewType == 4){
                    ToastHelper.showToast(R.string.profile_update_name_review_appeal)
                    error.value = ErrorBuilderException(-1)
                    return@request
                }
            }
            // Observers of this value are notified before updateCurUser runs, so they see the user
            // from before the update.
            throwIfNoNetwork.value = 0
            response.data?.user?.let { AccountProxyService.userService().updateCurUser(it) }
        })
    }

    fun updateBirthday(year: Int, month: Int) {
        if (PatchProxy.proxy(arrayOf(year, month), this, changeQuickRedirect, false, 7375).isSupported) {
            return
        }
        val userInfo = getCurrentUser()
        // Months below 10 use pattern1 and the rest use pattern2; for example, month 3 picks
        // pattern1 and month 11 picks pattern2. The formatted string is compared as text with the
        // stored birthday.
        val param =
            (if (month < 10) getAppContext().getString(R.string.profile_edit_birthday_pattern1, year, month) else
                getAppContext().getString(R.string.profile_edit_birthday_pattern2, year, month))
        if (param == userInfo.birthday) {
            throwIfNoNetwork.value = 0
            return
        }
        // The server receives the formatted date converted to seconds, not the string.
        updateUser(UpdateUserRequest(birthday = DateUtils.parseDateToSeconds(param)), 3)
    }
}
