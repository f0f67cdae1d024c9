// Stand-in for the image pipeline SDK's view hierarchy: the placeholder, failure image and scale type of one image view.
package com.facebook.drawee.e;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class a {
  private final ImageView view;
  private Drawable placeholder;
  private Drawable failure;

  public a(ImageView view) {
    this.view = view;
  }

  public Drawable placeholder() {
    return placeholder;
  }

  public Drawable failure() {
    return failure;
  }

  /** placeholder image */
  public void f(Drawable drawable) {
    placeholder = drawable;
  }

  /** image shown while loading: kept as the placeholder */
  public void e(Drawable drawable) {
    placeholder = drawable;
  }

  /** failure image */
  public void b(Drawable drawable) {
    failure = drawable;
  }

  /** fade duration: images show at once here */
  public void a(int durationMs) {
  }

  /** actual image scale type */
  public void a(q.b_2 scaleType) {
    if (scaleType != null) view.setScaleType(scaleType.imageScaleType());
  }

  public void setActualImageScaleType(q.b_2 scaleType) {
    a(scaleType);
  }
}
