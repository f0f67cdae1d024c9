// Stand-in for the audit SDK's keep-alive policy: whether it is on, logging, and which processes it covers.
package com.bytedance.bdauditsdkbase;

public abstract class b_2 {
    /** Whether the policy is on. */
    public abstract boolean a();

    /** Logs a line. */
    public abstract void b(String msg);

    /** Reports an unexpected state. */
    public abstract void a(Throwable e);

    /** Whether the policy covers this process. */
    public abstract boolean a(String process);

    public abstract boolean e();
}
