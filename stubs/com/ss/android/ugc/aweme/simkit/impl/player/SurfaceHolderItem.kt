// Stand-in for the video engine SDK's surface holder: a view that carries a video surface.
package com.ss.android.ugc.aweme.simkit.impl.player

import android.view.View

class SurfaceHolderItem(val view: View) {
    fun release() {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
    }
}
