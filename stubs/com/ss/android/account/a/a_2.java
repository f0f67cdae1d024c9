// Stand-in for the account SDK's login dependency contract, implemented by the app.
package com.ss.android.account.a;

import android.content.Context;

public interface a_2 {
  boolean a();

  boolean a(Context context);

  void a(int type, String scene, a_3 listener);

  interface a_3 {
    void a();

    void b();
  }
}
