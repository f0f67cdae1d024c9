// Stand-in for the Lynx kit's own router: it opens no url by itself, so every url is left to the
// container.
package com.bytedance.kit.nglynx.b

class b_2 {
    object a {
        /** Whether the kit opened the url itself. */
        @JvmStatic
        fun a(url: String?): Boolean = false
    }
}
