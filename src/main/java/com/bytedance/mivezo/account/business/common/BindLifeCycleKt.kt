/*
 * Ties a Maybe to a fragment's lifecycle through a transformer that is also registered as the
 * fragment's lifecycle observer.
 */
package com.bytedance.mivezo.account.business.common

import androidx.fragment.app.Fragment
import com.bytedance.mivezo.account.business.lifecycle.addLifecycleObserver
import io.reactivex.Maybe

/**
 * 绑定 fragment 的生命周期；fragment 为空时原样返回
 */
fun <T> Maybe<T>.bindLifeCycle(fragment: Fragment?): Maybe<T> {
    return if (fragment == null) {
        this
    } else {
        // Registered as an observer before compose applies it to this Maybe.
        MaybeBindLifeCycleTransformer<T>().also {
            fragment.addLifecycleObserver(it)
        }.let {
            compose(it)
        }
    }
}
