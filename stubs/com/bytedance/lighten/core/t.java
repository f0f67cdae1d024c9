// Stand-in for the image loader SDK's built request: what to load, where to show it and how.
package com.bytedance.lighten.core;

import android.content.Context;
import android.net.Uri;
import com.bytedance.lighten.loader.ImageFetcher;
import com.bytedance.lighten.loader.SmartImageView;
import java.util.ArrayList;
import java.util.List;

public class t {
  final u from;
  final List<Uri> uris = new ArrayList<>();

  t(u from) {
    this.from = from;
    if (from.resId != 0) {
      uris.add(ImageFetcher.resUri(from.resId));
    } else if (from.model != null) {
      for (String url : from.model.a()) {
        Uri uri = ImageFetcher.toUri(url);
        if (uri != null) uris.add(uri);
      }
    }
  }

  /** the first uri */
  public Uri a() {
    return uris.isEmpty() ? null : uris.get(0);
  }

  /** the image model, if the request came from one */
  public ImageModel K() {
    return from.model;
  }

  /** whether frames of an animated image are kept for preview (never, here) */
  public boolean D() {
    return false;
  }

  public List<Uri> uris() {
    return uris;
  }

  public SmartImageView target() {
    return from.target;
  }

  public Context context() {
    return from.context;
  }

  public int width() {
    return from.width;
  }

  public int height() {
    return from.height;
  }

  public int placeholderRes() {
    return from.placeholderRes;
  }

  public int errorRes() {
    return from.errorRes;
  }

  public w scaleType() {
    return from.scaleType;
  }

  public e options() {
    return from.options;
  }

  public b_2 blur() {
    return from.blur;
  }

  public v listener() {
    return from.listener;
  }

  public String callerId() {
    return from.callerId;
  }
}
