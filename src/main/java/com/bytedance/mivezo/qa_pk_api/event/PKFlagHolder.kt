package com.bytedance.mivezo.qa_pk_api.event

/**
 * Holds a single boolean flag, false by default.
 */
class PKFlagHolder(val flag: Boolean = false)
