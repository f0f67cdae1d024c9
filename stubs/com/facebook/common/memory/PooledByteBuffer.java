// Stand-in for the image pipeline SDK's byte buffer: the encoded bytes of one image.
package com.facebook.common.memory;

public class PooledByteBuffer {
  final byte[] bytes;

  public PooledByteBuffer(byte[] bytes) {
    this.bytes = bytes;
  }

  /** size in bytes */
  public int size() {
    return bytes.length;
  }
}
