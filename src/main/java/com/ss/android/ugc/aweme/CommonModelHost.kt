package com.ss.android.ugc.aweme

/**
 * 带注入字段的模型，字段由 [CommonModelHelper] 读写
 */
interface CommonModelHost

/**
 * 注入字段的值为 null 时在容器里的占位
 */
object NullPlaceholder
