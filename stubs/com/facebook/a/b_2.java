// Stand-in for the image pipeline SDK's cached file resource.
package com.facebook.a;

import java.io.File;

public class b_2 implements a_2 {
  private final File file;

  public b_2(File file) {
    this.file = file;
  }

  /** the file */
  public File c() {
    return file;
  }
}
