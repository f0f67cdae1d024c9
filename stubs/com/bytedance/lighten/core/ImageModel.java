// Stand-in for the image loader SDK's image model: a name and the urls that may serve the image.
package com.bytedance.lighten.core;

import java.util.ArrayList;
import java.util.List;

public class ImageModel {
  private final String name;
  private final List<String> urls;

  public ImageModel(String name, List<String> urls) {
    this.name = name;
    this.urls = urls == null ? new ArrayList<String>() : urls;
  }

  public String getName() {
    return name;
  }

  /** the urls */
  public List<String> a() {
    return urls;
  }

  /** whether there is no url */
  public boolean b() {
    return urls.isEmpty();
  }
}
