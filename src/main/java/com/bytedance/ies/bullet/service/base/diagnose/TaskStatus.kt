/*
 * Task states that Gson writes as the strings "-1" through "2", from waiting and started to
 * success or failure.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.google.gson.annotations.SerializedName

enum class TaskStatus(private val value: Int) {
    //任务等待
    @SerializedName("-1")
    WAITING(-1),

    //任务开始
    @SerializedName("0")
    STARTED(0),

    //任务成功
    @SerializedName("1")
    SUCCESS(1),

    //任务失败
    @SerializedName("2")
    FAILED(2)
}
