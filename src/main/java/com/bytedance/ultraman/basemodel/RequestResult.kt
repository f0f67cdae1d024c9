/*
 * Holds one rectangle that Gson reads from the keys x, y, w and h; a missing key leaves its value
 * at 0.
 */
package com.bytedance.ultraman.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 视频画面中文字区域的位置（ocr 结果），取值为相对画面的比例
 */
class RequestResult : Serializable {
    @SerializedName("x")
    var x: Float = 0f

    @SerializedName("y")
    var y: Float = 0f

    @SerializedName("w")
    var w: Float = 0f

    @SerializedName("h")
    var h: Float = 0f
}
