/*
 * Reports profile-page analytics events through TrackEventBuilder, with one function per event
 * name. Functions that take a FrozenTrackNode attach it with setNodeObject and report nothing at
 * all when it is null, while the parameterless ones report the bare event. Each function first
 * offers its call to PatchProxy with the shared changeQuickRedirect and stops there when that call
 * is supported.
 */
package com.bytedance.ultraman.m_profile.profile

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object ProfileTracker {
    @kotlin.jvm.JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun trackChangeNameClick(enter: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf<Any?>(enter), this, changeQuickRedirect, false, 7967).isSupported) {
            return
        }
        // A null node ends the call before the builder is created, so no change_name_click event
        // is sent without its node; the same guard repeats in every node-taking function below.
        enter?:run {
            return
        }
        TrackEventBuilder("change_name_click").setNodeObject(enter).report()
    }

    fun trackChangeHeadConfirmClick(enter: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf<Any?>(enter), this, changeQuickRedirect, false, 7968).isSupported) {
            return
        }
        enter?:run {
            return
        }
        TrackEventBuilder("change_head_confirm_click").setNodeObject(enter).report()
    }

    fun trackUserCenterShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7969).isSupported) {
            return
        }
        // No node object is attached, so this event is reported on every call that is not
        // redirected.
        TrackEventBuilder("user_center_show").report()
    }

    fun trackChangeSexClick(enter: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf<Any?>(enter), this, changeQuickRedirect, false, 7966).isSupported) {
            return
        }
        enter?:run {
            return
        }
        TrackEventBuilder("change_sex_click").setNodeObject(enter).report()
    }

    fun trackChangeAgeClick(enter: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf<Any?>(enter), this, changeQuickRedirect, false, 7965).isSupported) {
            return
        }
        enter?:run {
            return
        }
        TrackEventBuilder("change_age_click").setNodeObject(enter).report()
    }

    fun trackEnterTimeManagePage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7964).isSupported) {
            return
        }
        TrackEventBuilder("enter_time_manage_page").report()
    }

    fun trackEnterLoginPage(enter: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf<Any?>(enter), this, changeQuickRedirect, false, 7963).isSupported) {
            return
        }
        enter?:run {
            return
        }
        TrackEventBuilder("enter_login_page").setNodeObject(enter).report()
    }

    /**
     * Unlike trackChangeHeadConfirmClick, the head icon click takes no node, so it has no null
     * case and is always reported unless redirected.
     */
    fun trackChangeHeadIconClick() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7961).isSupported) {
            return
        }
        TrackEventBuilder("change_headicon_click").report()
    }

    fun trackEnterEditInfoPage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7962).isSupported) {
            return
        }
        TrackEventBuilder("enter_edit_info_page").report()
    }
}
