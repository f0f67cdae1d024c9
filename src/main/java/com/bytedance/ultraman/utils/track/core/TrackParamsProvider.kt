package com.bytedance.ultraman.utils.track.core

import com.bytedance.ultraman.utils.track.TrackNode

/**
 * A TrackNode subtype that declares no members of its own.
 */
interface TrackParamsProvider : TrackNode
