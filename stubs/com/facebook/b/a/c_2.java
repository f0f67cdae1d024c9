// Stand-in for the image pipeline SDK's cache event: which key an event concerns.
package com.facebook.b.a;

public interface c_2 {
  e a();
}
