// Stand-in for the image pipeline SDK's cache event listener (the stand-in keeps no disk cache, so none is sent).
package com.facebook.b.a;

public interface d_2 {
  /** hit */
  void a(c_2 event);

  /** miss */
  void b(c_2 event);

  /** write started */
  void c(c_2 event);

  /** write succeeded */
  void d(c_2 event);

  /** read exception */
  void e(c_2 event);

  /** write exception */
  void f(c_2 event);

  /** eviction */
  void g(c_2 event);

  /** cleared */
  void g_();
}
