// Stand-in for the bridge SDK: the base of a method's result models.
package com.bytedance.ies.xbridge.model.results

abstract class BaseResult {
    /** The result names the method returns. */
    abstract fun provideResultList(): List<String>
}
