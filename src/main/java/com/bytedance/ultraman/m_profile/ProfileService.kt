/*
 * Implements IProfileService by forwarding each call to a profile helper: follow clicks go to
 * ProfileFollowHelper, the author page opens through a tracked route, profile fetches go to
 * TeenProfileFetcher, and the age type is read from and written to UserProfileStorage. Every
 * method except the two fragment-class providers first passes its arguments to PatchProxy.proxy,
 * along with changeQuickRedirect and a fixed per-method number. When that result reports
 * isSupported, the method returns the proxied value, or simply returns for Unit methods, and skips
 * its own body. The class holds no state of its own beyond the shared companion field.
 */
package com.bytedance.ultraman.m_profile

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_profile.IProfileService
import com.bytedance.mivezo.i_profile.ageedit.AgeGenderListener
import com.bytedance.mivezo.m_profile.author.TeenProfileAuthorFragment
import com.bytedance.ultraman.m_profile.guide.AgeEditFragment
import com.bytedance.ultraman.m_profile.guide.TeenProfilePopupManager
import com.bytedance.ultraman.m_profile.mine.ExploreProfileMineFragment
import com.bytedance.mivezo.m_profile.profile.ProfileFollowHelper
import com.bytedance.mivezo.m_profile.profile.TeenProfileFetcher
import com.bytedance.mivezo.m_profile.profile.UserProfileStorage
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

@Keep
class ProfileService : IProfileService {
    /**
     * Hands back the Disposable from ProfileFollowHelper.followUser, so the caller can dispose it;
     * both callbacks are nullable and are passed through unchanged.
     */
    override fun doSubscribeClick(view: View?, user: User, onError: ((Throwable) -> Unit)?, onComplete: (() -> Unit)?): Disposable? {
        val result = PatchProxy.proxy(arrayOf<Any?>(view, user, onError, onComplete), this, changeQuickRedirect, false, 7043)
        if (result.isSupported) {
            // The cast throws ClassCastException if the redirect returns anything other than Disposable.
            return result.result as Disposable?
        }
        return ProfileFollowHelper.followUser(view, user, onError, onComplete)
    }

    override fun openAuthorPage(view: View, secUserId: String, user: User?, aid: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, secUserId, user, aid), this, changeQuickRedirect, false, 7040).isSupported) {
            return
        }
        // sec_user_id is always set, while user and aid may be null and are still passed as route
        // params; buildTrackRoute takes the view, so the route is built from the tapped view.
        buildTrackRoute(view, "//teen/profile/author")
            .withParam("sec_user_id", secUserId)
            .withParam("user", user as Serializable?)
            .withParam("aid", aid)
            .open()
    }

    override fun getAge(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7038)
        if (result.isSupported) {
            return result.result as String?
        }
        // The age is read from the current account user, whereas getAgeType reads
        // UserProfileStorage, the same storage setAgeType writes to, so the two values live in
        // different places.
        return getCurrentUser().age
    }

    override fun getAgeType(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7039)
        if (result.isSupported) {
            return result.result as Int
        }
        return UserProfileStorage.getAgeType()
    }

    /**
     * Only the class is returned, so the caller creates the fragment; no proxy check runs here or
     * in the provider below.
     */
    override fun provideUserProfileFragmentClass() = TeenProfileAuthorFragment::class.java

    override fun provideMyProfileFragmentClass() = ExploreProfileMineFragment::class.java

    override fun queryUser(onSucceed: ((UserInfo?) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(onSucceed), this, changeQuickRedirect, false, 7037).isSupported) {
            return
        }
        // The callback may receive a null UserInfo here, unlike requestUser, whose callback type
        // is non-null and which calls fetchProfileInfo instead.
        TeenProfileFetcher.fetchProfile(onSucceed)
    }

    override fun requestUser(onSucceed: ((UserInfo) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(onSucceed), this, changeQuickRedirect, false, 7042).isSupported) {
            return
        }
        TeenProfileFetcher.fetchProfileInfo(onSucceed)
    }

    override fun setAgeType(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 7036).isSupported) {
            return
        }
        UserProfileStorage.setAgeType(type)
    }

    override fun tryPopupProfileEditGuidePage(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 7044).isSupported) {
            return
        }
        // Whether the guide actually appears is decided inside TeenProfilePopupManager.tryShow2;
        // this method only forwards the activity.
        TeenProfilePopupManager.tryShow2(activity)
    }

    override fun getAgeAndGenderEditFragment(listener: AgeGenderListener): Fragment {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 7041)
        if (result.isSupported) {
            return result.result as Fragment
        }
        // A new AgeEditFragment is built on each call, always in MODE_START, and the listener goes
        // to its constructor.
        return AgeEditFragment(listener, AgeEditFragment.MODE_START)
    }

    /**
     * Starts null, and the same field is passed to every PatchProxy.proxy call in ProfileService.
     */
    companion object{
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
