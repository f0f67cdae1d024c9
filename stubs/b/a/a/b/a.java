// Stand-in for RxAndroid's AndroidSchedulers under its shortened name: a() gives the main-thread scheduler.
package b.a.a.b;

public final class a {
  private a() {}

  public static b.a.t a() { return AndroidSchedulers.a(); }
}
