/*
 * Contract for objects that hand out an IConfigServerApi instance.
 */
package com.bytedance.mivezo.network.api

interface ApiProvider {
    fun getApi(): IConfigServerApi
}
