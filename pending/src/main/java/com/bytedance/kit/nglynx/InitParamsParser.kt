/*
 * Contract for parsing a string into a TypeAdapter2, failing with JSONException.
 */
package com.bytedance.kit.nglynx

import org.json.JSONException

interface InitParamsParser {
    @Throws(JSONException::class)
    fun parse(str: String): TypeAdapter2
}
