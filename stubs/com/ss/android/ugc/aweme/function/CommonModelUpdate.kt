// Stand-in for the SDK's common model update: turns a field's updated value into the value to keep.
package com.ss.android.ugc.aweme.function

interface CommonModelUpdate<T> {
    fun transform(origin: T?): T?
}
