// Stand-in for the image loader SDK's cache event listener, handed in at init (the stand-in keeps no disk cache to report).
package com.bytedance.lighten.core.c;

public interface c_2 {
  void a();

  void a(Object event);

  void b(Object event);

  void c(Object event);

  void d(Object event);

  void e(Object event);

  void f(Object event);

  void g(Object event);
}
