// Stand-in for the Bullet container SDK's service interfaces and settings the host fills in.
package com.bytedance.ies.bullet.service.base

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import org.json.JSONObject

/** Opens a schema in a container. */
interface am : com.bytedance.ies.bullet.service.base.a.b_2 {
    fun a(context: Context, uri: Uri): Boolean
}

/** Reports a monitor event. */
interface aj {
    fun a(tag: String?, code: Int, params: JSONObject?, extra: JSONObject?)
}

/** Kit settings: the kit's name. */
class aw private constructor(val name: String?) {
    class a_2 {
        private var name: String? = null
        fun a(name: String) = apply { this.name = name }
        fun a(): aw = aw(name)
    }
}

/** A view shown when a page fails; a() hands back the view for the dismiss and retry actions. */
interface i {
    fun a(dismissFunc: (() -> Unit)?, retry: (() -> Unit)?): View
}

/** A view shown while a page loads: a() shows it, b() hides it. */
interface r {
    val view: View
    fun a()
    fun b()
}

/** A load view the host may pass in place of the configured one. */
interface n

/** Container settings: the activity that hosts pages and its error and loading views. */
class w(
    val activityClass: Class<out Activity>?,
    val errorViewFactory: ((Context) -> i)?,
    val loadingViewFactory: ((Context) -> r)?,
    val errorLayoutParams: ViewGroup.LayoutParams?,
    val loadingLayoutParams: ViewGroup.LayoutParams?
)
