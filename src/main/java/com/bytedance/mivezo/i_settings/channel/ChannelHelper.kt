package com.bytedance.mivezo.i_settings.channel

import com.bytedance.ultraman.app.AppInfo

public object ChannelHelper {

    /** Whether the app is not running on the monkey test channel. */
    fun isNotMonkey(): Boolean {
        // Any channel value other than MONKEY counts as not monkey.
        return AppInfo.getInstatnce().channel != AppInfo.MONKEY
    }
}
