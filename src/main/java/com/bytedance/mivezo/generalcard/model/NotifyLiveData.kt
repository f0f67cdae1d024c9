/*
 * LiveValue that carries adapter notification models for list items.
 */
package com.bytedance.mivezo.generalcard.model

import com.bytedance.ultraman.utils.LiveValue

class NotifyLiveData<T> : LiveValue<AdapterNotifyModel<T>>()
