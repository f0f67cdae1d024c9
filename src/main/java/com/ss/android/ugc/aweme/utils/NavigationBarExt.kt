/*
 * Runs navigationBarDark on an activity, as an extension or through applyDarkNavigationBarOf,
 * which skips null.
 */
@file:JvmName("NavigationBarExt")

package com.ss.android.ugc.aweme.utils

import android.app.Activity

/**
 * 导航栏用深色底，见 [navigationBarDark]
 */
fun Activity.applyDarkNavigationBarForActivity() {
    navigationBarDark()
}

@JvmName("applyDarkNavigationBarOf")
fun applyDarkNavigationBarForActivity(activity: Activity?) {
    activity?.navigationBarDark()
}
