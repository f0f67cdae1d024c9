/*
 * Holds a resource id, an integer type, a count and a private hashCode string that has a default
 * value.
 */
package com.bytedance.mivezo.i_album_feed.model

class CollectEvent(val resourceId: String,val type:Int,val count:Int,private val hashCode : String = "")
