/*
 * Passes a Uri through every BulletEventCallbacks in list order, with each resolveSchema result
 * becoming the input of the next. The last result goes to onSuccess. An error from any step goes
 * straight to onError and stops the chain.
 */
package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.BulletEventCallbacks

class KitLoadChain(
    private val kitInstance: KitInstance,
    private val delegates: List<BulletEventCallbacks>
) {
    fun load(input: Uri, onSuccess: (Uri) -> Unit, onError: (Throwable) -> Unit) {
        // An empty list is rejected here because iterator.next() would otherwise throw
        // NoSuchElementException.
        if (delegates.isEmpty()) {
            onError(Throwable("None of IBulletLoadLifeCycle processor for uri $input"))
            return
        }

        val iterator = delegates.iterator()
        loadNext(iterator, input, onSuccess, onError)
    }

    private fun loadNext(
        iterator: Iterator<BulletEventCallbacks>,
        data: Uri,
        onSuccess: (Uri) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val cycle = iterator.next()
        try {
            // The next step starts from the success callback, so resolvers that answer
            // asynchronously still run in order. With delegates A then B, A maps u to u1, B maps
            // u1 to u2, and onSuccess receives u2.
            cycle.resolveSchema(kitInstance.instanceContext, data, {
                if (iterator.hasNext()) {
                    loadNext(iterator, it, onSuccess, onError)
                } else {
                    onSuccess(it)
                }
            }, onError)
        } catch (e: Exception) {
            // Only exceptions thrown while resolveSchema runs are caught here. Exceptions thrown
            // later on another thread are not.
            onError(e)
        }
    }
}
