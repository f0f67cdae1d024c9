// Stand-in for the video engine SDK's container binder; the feed reaches into it only by reflection.
package com.ss.android.ugc.aweme.simkit.impl.player.prerender

class ContainerBinder
