/*
 * Picks the first available avatar URL model, or null when the user has none.
 */
package com.bytedance.mivezo.m_wiki.util

import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.User

/**
 * 优先从medium, thumb, larger顺序去读取
 */
fun User.defaultAvatar() : UrlModel? {
    if(avatarMedium != null) {
        return avatarMedium
    }else if(avatarThumb != null){
        return avatarThumb
    }else if(avatarLarger != null){
        return avatarLarger
    }
    return null
}
