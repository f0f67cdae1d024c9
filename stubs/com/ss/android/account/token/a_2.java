// Stand-in for the account SDK's token interceptor (plain): passes each request through unchanged.
package com.ss.android.account.token;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class a_2 implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }
}
