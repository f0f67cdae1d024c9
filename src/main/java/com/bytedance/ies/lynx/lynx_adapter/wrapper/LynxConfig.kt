package com.bytedance.ies.lynx.lynx_adapter.wrapper

/**
 * The settings a Lynx context carries; none are set by default.
 */
class LynxConfig
