/*
 * Holds one file's MD5 string; @Keep stops shrinkers from renaming or removing it.
 */
package com.bytedance.geckox.model

import androidx.annotation.Keep

@Keep
data class GeckoMd5Check(
    val md5: String
)
