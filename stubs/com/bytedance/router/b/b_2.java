// Stand-in for the router SDK's plugin callback: lists plugins and loads one when a route needs it.
package com.bytedance.router.b;

import java.util.List;

public interface b_2 {
    List<a_2> a();

    void a(a_2 plugin, String url);
}
