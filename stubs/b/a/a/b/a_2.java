// Stand-in for RxAndroid's AndroidSchedulers under its shortened name: a() gives the main-thread scheduler.
package b.a.a.b;

public final class a_2 {
  private a_2() {}

  public static b.a.t a() { return AndroidSchedulers.a(); }
}
