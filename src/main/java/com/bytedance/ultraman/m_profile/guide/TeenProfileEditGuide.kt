package com.bytedance.ultraman.m_profile.guide

import com.google.gson.annotations.SerializedName

/**
 * 青少年信息补充弹窗设置
 */
data class TeenProfileEditGuide(
        /**
         * 是否开启引导
         */
        @SerializedName("teen_profile_edit_guide_enable")
        val enable: Boolean = true,

        @SerializedName("teen_profile_edit_guide_interval_use_server_time")
        val useServerTime: Boolean = false,

        /**
         * 弹窗间隔时间列表
         */
        @SerializedName("teen_profile_edit_guide_interval_list")
        val intervalList: List<Long> = emptyList(),
)
