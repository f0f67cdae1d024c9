/*
 * Callback that receives typed byte chunks with an explicit size.
 */
package com.ss.android.ugc.aweme.teen.stream.callback

interface ByteChunkListener {

    fun onDataChunk(
        type: Int,
        data: ByteArray?,
        dataSize: Int
    )

}
