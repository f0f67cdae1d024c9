// Stand-in for the deep-link SDK's executor contract, implemented by the app.
package com.bytedance.ug.sdk.deeplink.interfaces;

public interface IExecutor {
  void execute(Runnable runnable);
}
