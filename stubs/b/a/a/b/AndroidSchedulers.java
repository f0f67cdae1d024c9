// Stand-in for RxAndroid's AndroidSchedulers in the shortened package: hands on to io.reactivex.android's main-thread scheduler.
package b.a.a.b;

import b.a.t;

public final class AndroidSchedulers {
  private static final t MAIN_THREAD = new t(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

  private AndroidSchedulers() {}

  public static t a() { return MAIN_THREAD; }

  public static t mainThread() { return MAIN_THREAD; }
}
