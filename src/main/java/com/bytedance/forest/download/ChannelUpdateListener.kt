/*
 * Receives a channel update result: a package path on success, otherwise the cause.
 */
package com.bytedance.forest.download

interface ChannelUpdateListener {
    fun onSuccess(channelList: MutableList<String>, rootDir: String?)
    fun onFailure(channelList: MutableList<String>, exception: Throwable?)
}
