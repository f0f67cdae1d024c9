package com.bytedance.ies.ugc.lifecycle

/**
 * SDK 的运行配置，目前没有可调的项
 */
class UgcConfig
