/*
 * Holds a string-to-string map that Gson reads from the preload_data key, and @Keep stops code
 * shrinking from removing the class. Its equals, hashCode and toString are written out by hand.
 * Each one first lets PatchProxy return a result and otherwise depends only on dataMap.
 */
package com.bytedance.ultraman.crossplatform.api

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class CrossPlatformPreloadData(@SerializedName("preload_data") var dataMap: Map<String, String>) {
    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect?=null
    }

    override fun equals(other: Any?): Boolean {
        val args = arrayOf<Any?>(other)
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3639)
        if(result.isSupported){
            return result.result as Boolean
        }
        when{
            this===other -> return true
            other !is CrossPlatformPreloadData-> return false
        }
        // Map equality compares entries, so a HashMap and a LinkedHashMap holding the same pairs
        // make equal instances.
        return dataMap == (other as CrossPlatformPreloadData).dataMap
    }

    override fun hashCode(): Int {
        val args = arrayOf<Any?>()
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3638)
        if(result.isSupported){
            return result.result as Int
        }
        // Uses only dataMap, matching equals. Because dataMap is a var, reassigning it changes the
        // hash of an instance already stored in a hashed collection.
        return dataMap?.hashCode()?: 0
    }

    override fun toString(): String {
        val args = arrayOf<Any?>()
        val result = PatchProxy.proxy(args, this, changeQuickRedirect,false, 3641)
        if(result.isSupported){
            return result.result as String
        }
        return "CrossPlatformPreloadData(dataMap=$dataMap)"
    }
}
