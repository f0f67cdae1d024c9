/*
 * Declares the profile service contract that implementations register with the service manager
 * under this interface class, and that ProfileServiceProxy looks up. It covers fetching the
 * current user, reading and setting age data, following a user, opening an author page and
 * supplying profile fragment classes or instances.
 */
package com.bytedance.mivezo.i_profile

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import com.bytedance.news.common.service.manager.IService
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_profile.ageedit.AgeGenderListener
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Keep stops code shrinking from removing or renaming the interface, which the class-based service
 * lookup relies on.
 */
@Keep
public interface IProfileService: IService {

    public fun tryPopupProfileEditGuidePage(activity: Activity)

    public fun provideUserProfileFragmentClass(): Class<out KyBaseFragment>?

    public fun queryUser(callback: ((UserInfo?) -> Unit)? = null)

    public fun getAge(): String?

    public fun getAgeType(): Int

    public fun setAgeType(type: Int)

    public fun requestUser(callback: ((UserInfo) -> Unit)?)

    public fun doSubscribeClick(view: View?, user: User, errorHandler: ((Throwable) -> Unit)? = null, success: (() -> Unit)? = null): Disposable?

    public fun openAuthorPage(view: View, secUserId: String, source: User?, from: String?)

    public fun getAgeAndGenderEditFragment(listener: AgeGenderListener): Fragment

    public fun provideMyProfileFragmentClass(): Class<out BottomSheetDialogFragment>
}
