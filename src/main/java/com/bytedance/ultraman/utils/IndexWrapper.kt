package com.bytedance.ultraman.utils

/**
 * 说明: 循环index
 */
object IndexWrapper {

    /**
     * 获取包装后对应的index.
     * @param size 所有元素个数.
     * @param offset 偏移量.
     * @param index 包装前的index.
     * */
    fun wrapIndex(size: Int, offset: Int, index: Int): Int {
        if (size <= 0 || offset <= 0) {
            return 0
        }
        // An out-of-range index yields 0, but an index equal to size passes.
        if (index > size || index < 0) {
            return 0
        }
        // For example, size 5, offset 2 and index 4 give 1.
        return (index + offset) % size
    }
}
