// Stand-in for the sign-in SDK's readable data names: the same classes as its short-named ones.
package com.bytedance.sdk.auth.mobile.data

typealias SendCodeData = com.bytedance.sdk.a.e.a.e
