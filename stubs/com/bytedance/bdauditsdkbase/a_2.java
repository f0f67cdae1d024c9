// Stand-in for the audit SDK's entry: keeps the application, the thread-pool provider and the survival policy it is given.
package com.bytedance.bdauditsdkbase;

import android.app.Application;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Application application;
    private c_2 threadPoolProvider;
    private b_2 policy;

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Application application) {
        this.application = application;
    }

    public void a(c_2 threadPoolProvider) {
        this.threadPoolProvider = threadPoolProvider;
    }

    public void a(b_2 policy) {
        this.policy = policy;
    }
}
