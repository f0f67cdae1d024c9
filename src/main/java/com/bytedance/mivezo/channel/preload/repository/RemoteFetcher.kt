/*
 * Loads a response for one request as an RxJava Observable.
 */
package com.bytedance.mivezo.channel.preload.repository

import io.reactivex.Observable

interface RemoteFetcher<REQ, RESP> {

    fun fetch(request: REQ): Observable<RESP>
}
