/*
 * Mutable pair of a nullable title and an integer type, type defaulting to 0.
 */
package com.bytedance.mivezo.m_collection.model

class CollectionSelection {
    var title: String? = null
    var type: Int? = 0
}
