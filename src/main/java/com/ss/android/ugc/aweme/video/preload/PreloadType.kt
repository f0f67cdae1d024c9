/*
 * Wraps a PreloadScope in singleton types that compare by class and scope.
 */
package com.ss.android.ugc.aweme.video.preload

sealed class PreloadType(val type: PreloadScope) {
    object NormalType : PreloadType(PreloadScope.Normal)
    object GHouseType : PreloadType(PreloadScope.GHouse)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * NormalType and DefaultType share the Normal scope, yet they are unequal here because
         * their classes differ, though their hash codes match.
         */
        if (javaClass != other?.javaClass) return false
        other as PreloadType
        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    object DefaultType : PreloadType(PreloadScope.Normal)
}
