// Stand-in for the experiment SDK's fetcher: the body at a URL.
package com.bytedance.d;

public interface j {
    String a(String url);
}
