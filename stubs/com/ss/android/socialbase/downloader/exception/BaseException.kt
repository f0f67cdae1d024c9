// Stand-in for the download SDK's error.
package com.ss.android.socialbase.downloader.exception

class BaseException(private val code: Int, private val msg: String) : Exception(msg) {
    fun a(): Int = code
    /** The error message. */
    fun b(): String = msg
}
