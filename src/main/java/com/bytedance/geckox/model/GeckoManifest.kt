/*
 * Manifest model mapping each file key to the MD5 record expected for that file.
 */
package com.bytedance.geckox.model

import androidx.annotation.Keep

@Keep
data class GeckoManifest(
    val files: Map<String, GeckoMd5Check>
)
