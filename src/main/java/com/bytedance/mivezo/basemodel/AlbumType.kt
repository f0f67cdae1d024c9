/*
 * Runtime-retained annotation whose companion holds the album type codes: 0 for other, 1 for
 * knowledge point and 2 for normal.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep

@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class AlbumType {
        companion object {
                /**
                 * 其他
                 * */
                const val ALBUM_TYPE_UNKNOWN = 0

                /**
                 * 知识点
                 * */
                const val ALBUM_TYPE_KNOWLEDGE = 1

                /**
                 * 普通
                 * */
                const val ALBUM_TYPE_NORMAL = 2
        }
}
