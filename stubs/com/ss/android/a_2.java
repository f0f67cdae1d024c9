// Stand-in for the account SDK's init config (plain): the app fills it in by overriding these.
package com.ss.android;

import android.content.Context;

public abstract class a_2 {
  /** application context */
  public abstract Context a();

  /** network config (may be null) */
  public abstract com.bytedance.sdk.a.l.c_2 b();

  public abstract boolean c();

  /** account config */
  public abstract com.ss.android.account.c.a_2 d();

  /** login dependency */
  public abstract com.ss.android.account.a.a_2 e();

  public abstract boolean f();

  public abstract boolean g();

  /** host */
  public abstract String h();
}
