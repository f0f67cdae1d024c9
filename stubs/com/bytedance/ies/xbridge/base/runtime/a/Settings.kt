// Stand-in for the bridge SDK's runtime models: a setting key asked for, its value, and the
// parameters of an ad log.
package com.bytedance.ies.xbridge.base.runtime.a

/** A setting key and the type wanted. */
class a_2(val key: String, val type: String)

/** A setting's value. */
class b_2(val key: String, val value: Any?)

/** The parameters of an ad log. */
class f(val params: Map<String, Any?>)
