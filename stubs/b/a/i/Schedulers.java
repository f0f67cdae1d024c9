// Stand-in for RxJava 2's Schedulers in the shortened package: b() and io() give the served io scheduler.
package b.a.i;

import b.a.t;

public final class Schedulers {
  private static final t IO = new t(io.reactivex.schedulers.Schedulers.io());

  private Schedulers() {}

  public static t b() { return IO; }

  public static t io() { return IO; }
}
