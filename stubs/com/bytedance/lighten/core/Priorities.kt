// Stand-in for the image loader SDK: the request priority, options and builder under the other names the code uses.
package com.bytedance.lighten.core

typealias Priority = q
typealias ImagePriority = q
typealias RequestPriority = q
typealias IntValue = q
typealias CircleOptions = e
typealias RoundOptions = e
typealias ImageRequestBuilder = u
