// Stand-in for RxJava 2's Schedulers under its shortened name: b() gives the io scheduler.
package b.a.i;

public final class a_2 {
  private a_2() {}

  public static b.a.t b() { return Schedulers.b(); }
}
