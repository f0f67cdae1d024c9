// Stand-in for the image pipeline SDK's byte buffer stream: reads an encoded image's bytes.
package com.facebook.common.memory;

import java.io.ByteArrayInputStream;

public class PooledByteBufferInputStream extends ByteArrayInputStream {
  public PooledByteBufferInputStream(PooledByteBuffer buffer) {
    super(buffer.bytes);
  }
}
