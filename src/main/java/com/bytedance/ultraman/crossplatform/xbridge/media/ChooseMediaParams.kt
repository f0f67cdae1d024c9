/*
 * Request parameters for pickMedia: the media types (pickMedia reads only the first), the source
 * type, and a maxCount that starts at 1.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import com.bytedance.ies.xbridge.model.params.a_2

class ChooseMediaParams(val mediaTypes: List<String>, val sourceType: String) :
    a_2() {
    private var tag: String = ""
    var maxCount: Int = 1
        private set

    companion object {
    }
}
