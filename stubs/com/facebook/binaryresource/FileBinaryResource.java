// Stand-in for the image pipeline SDK's cached file resource.
package com.facebook.binaryresource;

import java.io.File;

public class FileBinaryResource implements BinaryResource {
  private final File file;

  public FileBinaryResource(File file) {
    this.file = file;
  }

  /** the file */
  public File getFile() {
    return file;
  }
}
