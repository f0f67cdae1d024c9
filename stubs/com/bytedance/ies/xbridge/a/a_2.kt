// Stand-in for the bridge SDK: supplies the id of the container a method runs in.
package com.bytedance.ies.xbridge.a

interface a_2 {
    fun a(): String
}
