/*
 * Maps each int to itself, leaving every value unchanged.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.video.preload.api.PreloadIntMapper

internal object IdentityIntMapper : PreloadIntMapper {
    override fun map(value: Int): Int = value
}
