// Stand-in for the video engine SDK's surface bookkeeping; the feed reaches into it only by reflection.
package com.ss.android.ugc.aweme.simkit.impl.player

class SurfaceHolderFactory
