package com.bytedance.geckox.model

/** A package already on disk. */
data class LocalPackageModel(val accessKey: String, val channel: String, val version: Long)

/** A package the server offers for update. */
data class UpdatePackage(val accessKey: String, val channel: String, val version: Long)

/** The body of an update check. */
class CheckRequestBodyModel {
    data class TargetChannel(val channel: String)
}
