/*
 * Holds one live label as Gson reads it: two numeric codes, plus either a composed SpliceLabel or
 * a single whole ImageModel. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor, and keys missing from the JSON keep 0 or null.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LabelInfo(
    @SerializedName("label_type")
    private val labelType: Long = DEFAULT_LABEL_TYPE,
    @SerializedName("display_type")
    private val displayType: Long = DEFAULT_DISPLAY_TYPE,
    @SerializedName("splice_label")
    private val spliceLabel: SpliceLabel? = null,
    @SerializedName("whole_label")
    private val wholeLabel: ImageModel? = null
) : Serializable {
    /**
     * These constants are private to the companion, so only code inside LabelInfo can read them;
     * the two defaults of 0 are the values the constructor uses for absent keys.
     */
    companion object {
        private const val DEFAULT_LABEL_TYPE: Long = 0
        private const val DEFAULT_DISPLAY_TYPE: Long = 0
        private const val LABEL_TYPE_9: Long = 9
        private const val LABEL_TYPE_20: Long = 20
        private const val LABEL_TYPE_14: Long = 14
        private const val LABEL_TYPE_12: Long = 12
        private const val LABEL_TYPE_13: Long = 13
        private const val LABEL_TYPE_33: Long = 33
        private const val LABEL_TYPE_34: Long = 34
        private const val LABEL_TYPE_39: Long = 39
        private const val LABEL_TYPE_36: Long = 36
        private const val LABEL_TYPE_21: Long = 21
        private const val LABEL_TYPE_22: Long = 22
        private const val LABEL_TYPE_24: Long = 24
        private const val LABEL_TYPE_38: Long = 38
        private const val LABEL_KIND_1: Long = 1
        private const val LABEL_KIND_2: Long = 2
    }
}
