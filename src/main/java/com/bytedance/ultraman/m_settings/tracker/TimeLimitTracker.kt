/*
 * Reports login, time-limit and parent-consent tracking events through TrackEventBuilder. Every
 * method first calls PatchProxy.proxy and skips its own body when the result isSupported. The
 * parameterless methods report a bare event name. The four methods that take a FrozenTrackNode
 * attach it with setNodeObject and report nothing when it is null.
 */
package com.bytedance.ultraman.m_settings.tracker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object TimeLimitTracker {

  fun reportQuitLoginClick() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8262).isSupported) {
      return
    }
    // No node or extra fields are set before report().
    TrackEventBuilder("quit_login_click").report()
  }

  fun reportQuitLoginConfirmClick() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8259).isSupported) {
      return
    }
    TrackEventBuilder("quit_login_confirm_click").report()
  }

  fun reportWriteOffEntranceClick() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8266).isSupported) {
      return
    }
    TrackEventBuilder("write_off_entrance_click").report()
  }

  fun reportTimeLimitClick() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8267).isSupported) {
      return
    }
    TrackEventBuilder("time_limit_click").report()
  }

  fun reportShowTimeLimitedPage() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8258).isSupported) {
      return
    }
    // Paired with reportShowNightLimitedPage; the two differ only in the event name.
    TrackEventBuilder("show_time_limited_page").report()
  }

  fun reportShowNightLimitedPage() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8260).isSupported) {
      return
    }
    TrackEventBuilder("show_night_limited_page").report()
  }

  fun reportAuthParentClick() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8261).isSupported) {
      return
    }
    TrackEventBuilder("auth_parent_click").report()
  }

  fun reportWeekLimitClick(trackNode: FrozenTrackNode?) {
    if (PatchProxy.proxy(arrayOf<Any?>(trackNode), this, patchRedirect, false, 8263).isSupported) {
      return
    }
    // A null node drops the event entirely instead of reporting it without a node.
    if (trackNode != null) {
      TrackEventBuilder("week_limit_click").setNodeObject(trackNode).report()
    }
  }

  fun reportWeekendLimitClick(trackNode: FrozenTrackNode?) {
    if (PatchProxy.proxy(arrayOf<Any?>(trackNode), this, patchRedirect, false, 8264).isSupported) {
      return
    }
    if (trackNode != null) {
      TrackEventBuilder("weekend_limit_click").setNodeObject(trackNode).report()
    }
  }

  fun reportParentConfirmClick(trackNode: FrozenTrackNode?) {
    if (PatchProxy.proxy(arrayOf<Any?>(trackNode), this, patchRedirect, false, 8257).isSupported) {
      return
    }
    if (trackNode != null) {
      TrackEventBuilder("parent_confirm_click").setNodeObject(trackNode).report()
    }
  }

  fun reportEnterLoginPage(trackNode: FrozenTrackNode?) {
    // The empty branch on isSupported does the job of the early return used by the other methods,
    // so the node check runs only when the proxy does not handle the call.
    if (PatchProxy.proxy(arrayOf<Any?>(trackNode), this, patchRedirect, false, 8265).isSupported) {
    } else if (trackNode != null) {
      TrackEventBuilder("enter_login_page").setNodeObject(trackNode).report()
    }
  }
  /**
   * The shared redirect passed to PatchProxy.proxy by all eleven methods; it starts as null.
   */
  private var patchRedirect: ChangeQuickRedirect? = null
}
