package com.bytedance.mivezo.qa_pk_api.event

/**
 * Posted when a PK page is recreated and the pages below it should stop their animations.
 */
class PKStopAnimationEvent(val shouldStopAnimation: Boolean = false)
