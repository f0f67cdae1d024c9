// Stand-in for the runtime-tuning SDK's logger.
package com.bytedance.common.jato;

public interface c_2 {
    void a(String info);

    void a(String info, Throwable throwable);
}
