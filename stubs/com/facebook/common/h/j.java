// Stand-in for the image pipeline SDK's byte buffer stream: reads an encoded image's bytes.
package com.facebook.common.h;

import java.io.ByteArrayInputStream;

public class j extends ByteArrayInputStream {
  public j(h buffer) {
    super(buffer.bytes);
  }
}
