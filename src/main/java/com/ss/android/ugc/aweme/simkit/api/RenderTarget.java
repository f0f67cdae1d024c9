package com.ss.android.ugc.aweme.simkit.api;

import android.view.Surface;
import android.widget.FrameLayout;

public interface RenderTarget {
    /**
     * Get the container of this RenderTarget.
     *
     * @return FrameLayout container
     */
    FrameLayout getContainer();

    /**
     * Defaults to null, so implementations that supply only a container need not override this.
     */
    default Surface getSurface() {
        return null;
    }
}
