package com.bytedance.mivezo.cache

import java.util.LinkedList

class ActionList<T> {

    private val items = LinkedList<T>()

    @Synchronized
    fun pushFront(item: T) {
        items.addFirst(item)
    }

    @Synchronized
    fun removeItem(item : T){
        items.remove(item)
    }

    @Synchronized
    fun removeWhere(action : (T) -> Boolean){
        // iterate over a copy so that removing items does not disturb the iteration
        val clone = (items.clone() as LinkedList<T>)
        clone.forEach {
            if (action(it)){
               removeItem(it)
            }
        }
    }
}
