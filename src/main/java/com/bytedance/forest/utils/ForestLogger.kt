/*
 * Thin wrappers over Android Log that prefix every tag with "Forest_" and return Log's result; a
 * null tag becomes "Forest_null" through string templating.
 */
package com.bytedance.forest.utils

import android.util.Log

object ForestLogger {
    fun debug(tag: String? = null, msg: String): Int {
        return Log.d("Forest_${tag}", msg)
    }

    fun info(tag: String? = null, msg: String): Int {
        return Log.i("Forest_${tag}", msg)
    }

    fun error(tag: String? = null, msg: String): Int {
        return Log.e("Forest_${tag}", msg)
    }

    fun errorWithThrowable(tag: String?, msg: String, e: Throwable?): Int {
        return Log.e("Forest_${tag}", msg, e)
    }
}
