/*
 * Window extensions that colour the navigation bar and switch its icons between light and dark,
 * acting only on Android O and above; the dark variant sets black with dark icons.
 */
package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Returns null and does nothing when the activity has no window.
 */
fun Activity.navigationBarDark(): Unit? =
    window?.navigationBarDark()


fun Window.navigationBarDark() {
    setNavigationBarColor(Color.BLACK, false)
}

// Toggles the light navigation bar flag; the decor view is only updated when the flags change.
fun Window.setLightNavigationBarIcons(light: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val view = decorView
        val visibility = view.systemUiVisibility
        val newVisibility = if (light) {
            // The light-icon flag only takes effect when the window draws the bar background and
            // is not translucent; the off branch leaves these window flags as they are.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            visibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            visibility and (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv())
        }
        if (newVisibility != visibility) {
            decorView.systemUiVisibility = newVisibility
        }
    }
}

private fun Window.setNavigationBarColor(color: Int, lightIcons: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        navigationBarColor = color
        setLightNavigationBarIcons(lightIcons)
    }
}
