/*
 * Base for loaders that fill a Response from a Request2, either by a blocking load or through
 * loadWithCallback, which takes a callback that receives a Response. Subclasses reach the shared
 * Forest through getForest.
 */
package com.bytedance.forest.loader

import com.bytedance.forest.Forest
import com.bytedance.forest.model.Request2
import com.bytedance.forest.model.Response
import org.json.JSONException
import java.io.IOException

abstract class ResourceLoader(private val forest: Forest) {
    @Throws(IOException::class, InterruptedException::class, JSONException::class)
    abstract fun load(request: Request2, response: Response)

    @Throws(IOException::class, JSONException::class)
    abstract fun loadWithCallback(
        request: Request2,
        response: Response,
        callback: (response: Response) -> Unit
    )

    fun getForest() = forest
}
