// Stand-in for the sign-in SDK's callback base: what a request hands its response to.
package com.bytedance.sdk.auth.core;

public abstract class ApiCallback {
}
