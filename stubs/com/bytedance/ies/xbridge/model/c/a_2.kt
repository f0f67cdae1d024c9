// Stand-in for the bridge SDK: the base of a result model, c() naming its fields.
package com.bytedance.ies.xbridge.model.c

abstract class a_2 {
    abstract fun c(): List<String>
}
