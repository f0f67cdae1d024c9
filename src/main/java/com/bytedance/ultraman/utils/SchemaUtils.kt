/*
 * Checks deep-link URIs against the configured schemes and paths, and tells which in-app route an
 * intent or router request targets. Routes are compared as the text "//" plus the URI host,
 * sometimes followed by the path. It also restarts the app and finishes every activity on the
 * ActivityStack except the main one, which it finds by exact class name. Push launches get a
 * referrer track node attached to their intent.
 */
package com.bytedance.ultraman.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bytedance.router.RouteRequest
import com.bytedance.router.Router
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.basemodel.UrlConfig
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.bytedance.mivezo.utils.track.setReferrerTrackNode

object SchemaUtils {

    fun isSupportedScheme(schema: String): Boolean {
        return UrlConfig.getSchemes().contains(Uri.parse(schema).scheme)
    }

    /**
     * Keeps only activities whose class is exactly the main activity class, so a stack holding two
     * main activities keeps both.
     */
    fun finishOtherActivities() {
        val activities = ActivityStack.getActivities()
        activities.forEach {
            if (!isMainActivity(it)) {
                ActivityStack.finishActivity(it)
            }
        }
    }

    fun isNightLockRequest(request: RouteRequest?): Boolean {
        return intentHostEquals(request?.toIntent(), "//night_lock")
    }

    fun isTimeLockRequest(request: RouteRequest?): Boolean {
        return intentHostEquals(request?.toIntent(), "//time_lock")
    }

    fun hasMainActivity(): Boolean {
        return findMainActivity() != null
    }

    fun restartApp() {
        val restartIntent =
            getAppContext().packageManager.getLaunchIntentForPackage(getAppContext().packageName)
        // Starts the package's launcher entry from the application context rather than from an
        // activity.
        getAppContext().startActivity(restartIntent)
    }

    fun isSchemaIntent(intent: Intent?): Boolean {
        val data = intent?.data?.toString()
        return data?.contains(pageRegex) ?: false
    }

    fun buildPushTrack(intent: Intent?): FrozenTrackNode? {
        val enterFrom = intent?.getStringExtra("enter_from")
        // Only an "enter_from" extra equal to "push" attaches a referrer node; any other value, or
        // no extra, returns null.
        if (enterFrom == "push") {
            return intent.setReferrerTrackNode(
                UpdatableTrackNode().update {
                    putIfNull(
                        "previous_module",
                        enterFrom
                    )
                }
            )
        }
        return null
    }

    fun canHandleSchema(schema: String): Boolean {
        // A non-null resolve result means the router has a target registered for this URI.
        return Router.build(getAppContext(), schema).resolve() != null
    }

    fun isAllowedSchema(originSchemaUrl: String): Boolean {
        return matchesHost(originSchemaUrl, UrlConfig.getPaths())
    }

    fun matchesHost(originSchemaUrl: String, destSchemaUrlList: List<String>): Boolean {
        val uri = Uri.parse(originSchemaUrl)
        // Host and path, as the list names them: snssdk6602://teen/main gives "//teen/main".
        val host = "//" + uri.host + uri.path
        var ret = false
        // Stops at the first exact match; an empty list gives false.
        for (item in destSchemaUrlList) {
            ret = ret || TextUtils.equals(host, item)
            if (ret) {
                break
            }
        }
        return ret
    }

    fun intentHostEquals(intent: Intent?, schema: String): Boolean {
        val result: Boolean = if (intent?.data?.host != null) {
            "//" + intent.data?.host == schema
        } else {
            false
        }
        return result
    }

    fun findMainActivity(): Activity? {
        val activities = ActivityStack.getActivities()
        activities.forEach {
            if (isMainActivity(it)) {
                return it
            }
        }
        return null
    }

    private fun isMainActivity(it: Activity): Boolean {
        // Compares the fully qualified class name, so a subclass of the main activity does not
        // match.
        return it.javaClass.name.equals(
            "com.bytedance.ultraman.home.ui.MainActivity"
        )
    }

    private val pageRegex = "//teen/main|//homepage".toRegex()
}
