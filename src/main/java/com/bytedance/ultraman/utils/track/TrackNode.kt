package com.bytedance.ultraman.utils.track

interface TrackNode : TrackParamsFiller {

    // Adds this node's own params to the receiver; nothing by default.
    fun TrackParams.addTrackParams() {
    }

    /**
     * The default fill writes only this node's own params, through addTrackParams.
     */
    override fun fillTrackParams(params: TrackParams) {
        params.addTrackParams()
    }

    fun parentTrackNode(): TrackNode? = resolveParentTrackNode(this)

    fun referrerTrackNode(): FrozenTrackNode? = resolveReferrerTrackNode(this)

}
