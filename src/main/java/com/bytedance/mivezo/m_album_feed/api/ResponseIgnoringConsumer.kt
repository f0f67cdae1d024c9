/*
 * Success handler that discards a response whose contents are not needed, such as the status 3
 * update.
 */
package com.bytedance.mivezo.m_album_feed.api

import io.reactivex.functions.Consumer
import com.bytedance.ultraman.basemodel.BaseResponse2

object ResponseIgnoringConsumer : Consumer<BaseResponse2<Any?>?> {
    override fun accept(response: BaseResponse2<Any?>?) {
        //no -op
    }
}
