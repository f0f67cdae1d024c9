// Stand-in for the experiment SDK's listener of the experiment versions the user is in.
package com.bytedance.d;

public interface i {
    void a(String version);
}
