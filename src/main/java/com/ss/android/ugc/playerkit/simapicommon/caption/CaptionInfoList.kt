/*
 * Serializable holder for an optional list of CaptionInfo entries that only this class can assign.
 */
package com.ss.android.ugc.playerkit.simapicommon.caption

import java.io.Serializable

class CaptionInfoList : Serializable {
    var captions: List<CaptionInfo>? = null
        private set
}
