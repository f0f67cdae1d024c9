// Stand-in for RxJava 2's Schedulers under its shortened name: b() gives the io scheduler.
package b.a.i;

public final class a {
  private a() {}

  public static b.a.t b() { return Schedulers.b(); }
}
