// Stand-in for the image pipeline SDK's byte buffer: the encoded bytes of one image.
package com.facebook.common.h;

public class h {
  final byte[] bytes;

  public h(byte[] bytes) {
    this.bytes = bytes;
  }

  /** size in bytes */
  public int a() {
    return bytes.length;
  }
}
