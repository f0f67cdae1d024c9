package com.bytedance.mivezo.network.api

/**
 * The config server's API: told of each protobuf response that decodes or fails.
 */
interface IConfigServerApi : ResponseCallback
