// Stand-in for the network SDK's connection details of a request: retry indexes.
package com.bytedance.ttnet.d;

public class d_2 {
    public int r;
    public int s;
}
