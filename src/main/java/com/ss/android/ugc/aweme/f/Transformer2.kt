/*
 * Maps a nullable value of type T to another nullable T.
 */
package com.ss.android.ugc.aweme.f

interface Transformer2<T : Any> {
    fun transform(value: T?): T?
}
