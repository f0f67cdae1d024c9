package com.bytedance.ultraman.home.noviceguide

import androidx.fragment.app.Fragment

/**
 * 新手引导中的一个页面：页面名称以及根据名称创建 Fragment 的工厂。
 */
class NoviceGuidePage(
        val name: String,
        val factory: (eventPage: String) -> Fragment) {
}
