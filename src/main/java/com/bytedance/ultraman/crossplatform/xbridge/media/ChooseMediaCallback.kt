/*
 * Receives the outcome of a media pick: a result holding the files, or an error code with a
 * message.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

interface ChooseMediaCallback {
    fun onFilesSelected(result: ChooseMediaResult)
    fun onError(errorCode: Int, message: String)
}
