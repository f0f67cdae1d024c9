// Stand-in for the account SDK's token interceptor (plain): passes each request on unchanged.
package com.ss.android.account.token;

import com.bytedance.retrofit2.u;

public class a_2 implements com.bytedance.retrofit2.c.a_2 {
  @Override
  public u<?> intercept(a_3 chain) throws Exception {
    return chain.a(chain.a());
  }
}
