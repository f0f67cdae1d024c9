/*
 * Holds one dubbed audio entry's seven fields as an immutable value whose text form, equality and
 * hashing all cover every field, so two instances built from the same data compare and hash alike.
 */
package com.ss.android.ugc.aweme.player.sdk.model

class DubbedInfoModel(val mediaType: Int, val url: String, val bitrate: Int?, val infoId: Int,
					  val loudness: Float?, val peak: Float?, val fileKey: String?) {

    override fun toString(): String {
        // Nullable fields print as "null"; the trailing '}'.toString() closes the brace.
        return "DubbedInfoModel{" +
                "mediaType=" + mediaType +
                ", url=" + url +
                ", bitrate=" + bitrate +
                ", infoId=" + infoId +
                ", loudness=" + loudness +
                ", peak=" + peak +
                ", fileKey=" + fileKey +
                '}'.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DubbedInfoModel) return false

        if (mediaType != other.mediaType) return false
        if (url != other.url) return false
        if (bitrate != other.bitrate) return false
        if (infoId != other.infoId) return false
        // Casting to Any? makes the comparison use Float.equals rather than IEEE comparison, so
        // NaN matches NaN and 0.0f differs from -0.0f, consistent with Float.hashCode below.
        if ((loudness as Any?) != (other.loudness as Any?)) return false
        if ((peak as Any?) != (other.peak as Any?)) return false
        if (fileKey != other.fileKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with multiplier 31; each null nullable field contributes 0, keeping
        // hashes equal whenever equals returns true.
        var result = mediaType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (bitrate?.hashCode() ?: 0)
        result = 31 * result + infoId.hashCode()
        result = 31 * result + (loudness?.hashCode() ?: 0)
        result = 31 * result + (peak?.hashCode() ?: 0)
        result = 31 * result + (fileKey?.hashCode() ?: 0)
        return result
    }
}
