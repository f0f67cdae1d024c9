package com.bytedance.ultraman.m_profile.guide

/**
 * 青少年信息补充弹窗控制Holder
 */
object TeenProfileEditGuideHolder {

    /**
     * 本地默认设置
     */
    val defaultGuide: TeenProfileEditGuide = TeenProfileEditGuide()
}
