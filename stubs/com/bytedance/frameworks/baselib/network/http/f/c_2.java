// Stand-in for the network base library's callback executor: delivers call results on the main thread.
package com.bytedance.frameworks.baselib.network.http.f;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class c_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
