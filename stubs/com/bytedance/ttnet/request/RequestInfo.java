// Stand-in for the network SDK's per-request information, by its named face (see ttnet.d.b_2).
package com.bytedance.ttnet.request;

public class RequestInfo {
}
