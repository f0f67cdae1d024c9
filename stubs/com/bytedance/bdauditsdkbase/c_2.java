// Stand-in for the audit SDK's thread-pool provider: a single-thread pool and a default pool.
package com.bytedance.bdauditsdkbase;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class c_2 {
    public abstract ThreadPoolExecutor a();

    public abstract ThreadPoolExecutor b();
}
