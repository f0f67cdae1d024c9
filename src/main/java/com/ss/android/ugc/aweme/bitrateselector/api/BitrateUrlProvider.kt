/*
 * Turns a URL string into a ShiftModel.
 */
package com.ss.android.ugc.aweme.bitrateselector.api

import com.ss.android.ugc.lib.video.bitrate.shift.model.ShiftModel

interface BitrateUrlProvider {

    fun createUrlModel(url: String): ShiftModel
}
