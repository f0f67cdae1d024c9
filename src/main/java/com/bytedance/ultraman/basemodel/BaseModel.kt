package com.bytedance.ultraman.basemodel

import java.io.Serializable

/**
 * 接口返回模型的基类
 */
open class BaseModel : Serializable {

    /**
     * 校验通过时返回自身，不通过时抛出异常
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> checkValid(): T? = this as T?
}
