// Stand-in for the network SDK's per-request information: timings in ms since the epoch, sizes, remote address.
package com.bytedance.ttnet.d;

import org.json.JSONObject;

public class b_2 extends com.bytedance.ttnet.request.RequestInfo {
    /** Remote address. */
    public String a;
    /** Connection details (a d_2). */
    public Object b = new d_2();
    /** App-level request start. */
    public long c;
    /** Before all interceptors. */
    public long d;
    /** Request start. */
    public long e;
    /** Response back. */
    public long f;
    /** Response read completely. */
    public long g;
    /** Request end. */
    public long h;
    public int i;
    public long j;
    public long k;
    public long l;
    public long m;
    public long o;
    public boolean p;
    public long q;
    public long r;
    public long s;
    public long t;
    public int v;
    public String y;
    public JSONObject z;
    /** Whether the request was a file download. */
    public boolean A;
}
