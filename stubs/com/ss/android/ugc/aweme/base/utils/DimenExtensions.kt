// Stand-in for the base utils SDK's dimension extensions: dp to px with the system display density.
package com.ss.android.ugc.aweme.base.utils

import android.content.res.Resources

fun Number.dp2px(): Int = (toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
