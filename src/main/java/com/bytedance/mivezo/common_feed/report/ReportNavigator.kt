/*
 * Opens the video report page for a target object, or sends a signed-out user to login instead. A
 * signed-out user gets the login screen and a login-entry tracking event from a node derived from
 * the caller's node. A signed-in user gets a report URL built from the base address with the
 * object, owner and fixed flags, which is passed to the router along with page options.
 */
package com.bytedance.mivezo.common_feed.report

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import com.bytedance.router.h
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.helper.LoginPageTracker
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.ultraman.utils.track.TrackNode

object ReportNavigator {

    /**
     * 举报跳转地址
     *
     * @param activity 绑定的Activity
     * @param objectId 被举报对象ID
     * @param ownerId 被举报对象所有者ID
     */
    @SuppressLint("ResourceType")
    fun openReport(activity: Activity?, fragment: TrackNode, objectId: String?, ownerId: String?, enterFrom: String) {
        // With no activity, nothing is shown and nothing is tracked.
        if (activity == null) {
            return
        }
        // 未登录时先拉起登录
        if (!AccountProxyService.userService().isLogin()) {
            AccountProxyService.showLogin(activity, enterFrom, "report")
            val reportNode = NodeRegistry.createNode(fragment)
            reportNode.trackParams.putIfNull("enter_from", "report")
            LoginPageTracker.reportLoginEnter(reportNode)
            return
        }
        // Only the base's scheme, authority and path are copied; a null id becomes an empty query
        // value.
        val baseUri = Uri.parse("https://feedback.example/report/")
        val url = Uri.Builder().scheme(baseUri.scheme)
                .authority(baseUri.authority)
                .path(baseUri.path)
                .appendQueryParameter("object_id", objectId ?: "")
                .appendQueryParameter("owner_id", ownerId ?: "")
                .appendQueryParameter("report_type", "video")
                .appendQueryParameter("report_is_teen", "1")
                .appendQueryParameter("hide_nav_bar", "1")
        // The status bar color is the color resource read as a string with its '#' removed, which
        // is why the ResourceType lint check is suppressed.
        h.a(activity, url.build().toString())
                .a("show_load_dialog", false)
                .a("hide_nav_bar", true)
                .a("status_bar_color", activity.resources.getString(R.color.reverse_bgContainer).replace("#",""))
                .a()
    }
}
