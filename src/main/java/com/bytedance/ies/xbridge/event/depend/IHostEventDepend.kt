package com.bytedance.ies.xbridge.event.depend

/**
 * What the host does with bridge events: nothing beyond the event center by default.
 */
interface IHostEventDepend
