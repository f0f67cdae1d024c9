// Stand-in for the video engine SDK's player hook internals; the feed reaches into them only by reflection.
package com.ss.android.ugc.aweme.simkit.impl.hook

class PreRenderHook
