/*
 * Expires cached responses on read: an entry older than the TTL, counted from the request time
 * that an ExtraMapHolder response carries, is overwritten with null and reported absent, while a
 * negative TTL never expires anything.
 */
package com.bytedance.mivezo.channel.preload.repository

import com.bytedance.jedi.model.ext.cache.guava.GuavaMemoryCache
import com.bytedance.mivezo.basemodel.ExtraMapHolder
import com.bytedance.ultraman.channel.request.getRequestTime

class ExpiringCache<REQ, RESP>(
    maxSize: Long = -1,
    private val ttlMillis: Long = -1
) : GuavaMemoryCache<REQ, RESP>(maxSize) {

    override fun getIfPresent(key: REQ): RESP? {
        return super.getIfPresent(key).let {
            if (it == null || it.isValid()) it else {
                put(key, null as RESP)
                return@let null
            }
        }
    }

    private fun RESP.isValid(): Boolean {
        if (ttlMillis < 0) {
            return true
        }
        val currentTimeMillis = System.currentTimeMillis()
        val time = (this as? ExtraMapHolder)?.getRequestTime()?.let {
            it.getValue() ?: currentTimeMillis
        } ?: currentTimeMillis
        // With a TTL of 5000, a stamp of 1000 and now at 7000, 6000 is not above 7000, so the
        // entry is stale.
        return time + ttlMillis > currentTimeMillis
    }
}
