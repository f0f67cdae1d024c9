package com.bytedance.ultraman.basic_impl.impl.ui.widget

import androidx.fragment.app.Fragment
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basic_impl.quick.player.PlayerController

/**
 * What a basic mode feed item hands to its widgets through the data center: the item, the page
 * that shows it and the controller that plays it.
 */
class BasicModeItemParams {
    var aweme: Aweme? = null
    var fragment: Fragment? = null
    var controller: PlayerController? = null
}
