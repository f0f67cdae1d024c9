/*
 * Profile callbacks; onEnterAweme's empty default makes overriding it optional.
 */
package com.bytedance.mivezo.i_profile

import com.bytedance.mivezo.basemodel.Aweme

public interface ProfileListener {
    public fun onClose()

    public fun onEnterAweme(aweme: Aweme) {

    }
}
