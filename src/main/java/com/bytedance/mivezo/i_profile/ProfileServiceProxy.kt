/*
 * Gives callers a single object that stands in for the registered profile service, so they need
 * not look the service up themselves. The implementation is fetched once and held in a private
 * field that every override reads. No override adds logic of its own, so results, nulls and thrown
 * errors all come straight from that implementation.
 */
package com.bytedance.mivezo.i_profile

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_profile.ageedit.AgeGenderListener
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Forwards every call to the registered [IProfileService] implementation.
 * */
object ProfileServiceProxy : IProfileService {

    /**
     * Resolved when the object is first accessed and never looked up again, so whatever
     * implementation is registered at that moment serves every later call.
     */
    private val delegate = ServiceManager.getService(IProfileService::class.java)

    override fun tryPopupProfileEditGuidePage(activity: Activity) {
        delegate.tryPopupProfileEditGuidePage(activity)
    }

    override fun provideUserProfileFragmentClass(): Class<out KyBaseFragment>? {
        return delegate.provideUserProfileFragmentClass()
    }

    /**
     * The callback is passed on as given, including null, which the interface accepts by default.
     */
    override fun queryUser(callback: ((UserInfo?) -> Unit)?) {
        delegate.queryUser(callback)
    }

    override fun getAge(): String? {
        return delegate.getAge()
    }

    override fun getAgeType(): Int {
        return delegate.getAgeType()
    }

    override fun setAgeType(type: Int) {
        // Returning the delegate's Unit result behaves the same as a plain call.
        return delegate.setAgeType(type)
    }

    override fun requestUser(callback: ((UserInfo) -> Unit)?) {
        delegate.requestUser(callback)
    }

    /**
     * errorHandler and success keep their null defaults from the interface, so callers may omit
     * them.
     */
    override fun doSubscribeClick(
        view: View?,
        user: User,
        errorHandler: ((Throwable) -> Unit)?,
        success: (() -> Unit)?
    ): Disposable? {
        return delegate.doSubscribeClick(view, user, errorHandler, success)
    }

    override fun openAuthorPage(view: View, secUserId: String, source: User?, from: String?) {
        delegate.openAuthorPage(view, secUserId, source, from)
    }

    override fun getAgeAndGenderEditFragment(listener: AgeGenderListener): Fragment {
        return delegate.getAgeAndGenderEditFragment(listener)
    }

    override fun provideMyProfileFragmentClass(): Class<out BottomSheetDialogFragment> {
        return delegate.provideMyProfileFragmentClass()
    }
}
