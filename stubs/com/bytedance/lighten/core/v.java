// Stand-in for the image loader SDK's request listener.
package com.bytedance.lighten.core;

import android.net.Uri;

public interface v {
  /** request submitted */
  void a(String id);

  /** request failed */
  void a(Uri uri, t request, String id, Throwable error, boolean prefetch);

  /** request cancelled */
  void a(String id, String producer, boolean prefetch);

  /** intermediate result */
  void a(Uri uri, t request, Object result, String id, boolean prefetch);

  /** request succeeded */
  void a(Uri uri, t request, String id, boolean prefetch);
}
