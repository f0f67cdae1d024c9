// Stand-in for the Bullet container SDK: the builder of the container settings.
package com.bytedance.ies.bullet.service.a

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.ies.bullet.service.base.i
import com.bytedance.ies.bullet.service.base.r
import com.bytedance.ies.bullet.service.base.w

class a_2 {
    class a_3 {
        private var activityClass: Class<out Activity>? = null
        private var errorView: ((Context) -> i)? = null
        private var loadingView: ((Context) -> r)? = null
        private var errorParams: ViewGroup.LayoutParams? = null
        private var loadingParams: ViewGroup.LayoutParams? = null

        fun a(clazz: Class<out Activity>) = apply { activityClass = clazz }
        fun b(factory: (Context) -> i) = apply { errorView = factory }
        fun a(factory: (Context) -> r) = apply { loadingView = factory }
        fun a(params: ViewGroup.LayoutParams) = apply { loadingParams = params }
        fun b(params: ViewGroup.LayoutParams) = apply { errorParams = params }
        fun f(): w = w(activityClass, errorView, loadingView, errorParams, loadingParams)
    }
}
