/*
 * Builds and sends time-limit analytics events, and each method first lets PatchProxy intercept
 * the call. Six of the methods then put their arguments into an EventParams under snake_case keys,
 * convert it with toJson, and pass the event name and JSON to EventTracker.reportEvent. The two
 * reminder methods instead send a bare event name through EventTracker.onEvent.
 */
package com.bytedance.ultraman.m_settings.tracker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.event.EventParams
import com.bytedance.ultraman.utils.event.EventTracker

object TimeLimitAnalytics {

    // 限时解锁弹窗点击事件
    fun reportUnlockPopupClick(type: String, enterFrom: String?, buttonName: String, order: String) {
        // Keys are written in the order type, enter_from, button_name, order. enterFrom may be
        // null and is passed to put unchanged.
        if (PatchProxy.proxy(arrayOf(type, enterFrom, buttonName, order), this, patchRedirect, false, 8271).isSupported) {
            return;
        }
        val json = EventParams.create()
                .put("type", type)
                .put("enter_from", enterFrom)
                .put("button_name", buttonName)
                .put("order", order).toJson()
        EventTracker.reportEvent("unlock_popup_click", json)
    }

    // 限时解锁弹窗submit_result事件
    fun reportUnlockPopupSubmitResult(type: String, enterFrom: String?, isSuccess: String, order: String) {
        // isSuccess is a String, not a Boolean, and is sent under is_success exactly as given.
        if (PatchProxy.proxy(arrayOf(type, enterFrom, isSuccess, order), this, patchRedirect, false, 8268).isSupported) {
            return;
        }
        val json = EventParams.create()
                .put("type", type)
                .put("enter_from", enterFrom)
                .put("is_success", isSuccess)
                .put("order", order).toJson()
        EventTracker.reportEvent("unlock_popup_submit_result", json)
    }

    // 时长调整确认事件
    fun reportAdjustConfirm(entrance: String, isChanged: String, timeLimit: String) {
        // All three values are strings, including isChanged and timeLimit, and go out under
        // entrance, is_changed and time_limit.
        if (PatchProxy.proxy(arrayOf(entrance, isChanged, timeLimit), this, patchRedirect, false, 8272).isSupported) {
            return;
        }
        val json = EventParams.create()
                .put("entrance", entrance)
                .put("is_changed", isChanged)
                .put("time_limit", timeLimit).toJson()
        EventTracker.reportEvent("time_limit_adjust_confirm", json)
    }

    /**
     * Sends only the entrance key, with the time_limit_adjust_entrance_click event.
     */
    fun reportAdjustEntranceClick(entrance: String) {
        if (PatchProxy.proxy(arrayOf(entrance), this, patchRedirect, false, 8269).isSupported) {
            return;
        }
        val json = EventParams.create()
                .put("entrance", entrance)
                .toJson()
        EventTracker.reportEvent("time_limit_adjust_entrance_click", json)
    }

    fun reportConsumedPageClick(buttonName: String, enterFrom: String?) {
        if (PatchProxy.proxy(arrayOf(buttonName, enterFrom), this, patchRedirect, false, 8270).isSupported) {
            return;
        }
        // Uses the same button_name and enter_from keys as the popup click, but without type or
        // order, and under a different event name.
        val json = EventParams.create().put("button_name", buttonName).put("enter_from", enterFrom)
                .toJson()
        EventTracker.reportEvent("time_limit_consumed_page_click", json)
    }

    // 限时解锁弹窗the event of the popup shown
    fun reportUnlockPopupShow(type: String, enterFrom: String?) {
        if (PatchProxy.proxy(arrayOf(type, enterFrom), this, patchRedirect, false, 8275).isSupported) {
            return;
        }
        // Sends type and enter_from only, a subset of the keys that the popup click and submit
        // events carry.
        val json = EventParams.create().put("type", type).put("enter_from", enterFrom).toJson()
        EventTracker.reportEvent("unlock_popup_show", json)
    }


    fun reportReminderShow() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 8273).isSupported) {
            return;
        }
        // No EventParams is built here; only the event name reaches EventTracker.
        EventTracker.onEvent("time_reminder_show");
    }

    fun reportReminderClose() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 8274).isSupported) {
            return;
        }
        // Pairs with reportReminderShow and, like it, sends no parameters.
        EventTracker.onEvent("time_reminder_close");
    }

    private var patchRedirect: ChangeQuickRedirect? = null
}
