package com.bytedance.ultraman.applog

/** Told when the device id and install id of the tracker become known or change. */
fun interface DataListener {
    fun onDidIidUpdate(did: String?, iid: String?)
}
