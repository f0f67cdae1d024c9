// Stand-in for the animation SDK's animated drawable (the stand-in decodes no animations, so none is ever made): a drawable with a backend that starts and stops.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import com.facebook.fresco.animation.backend.AnimationBackend;

public class AnimatedDrawable2 extends Drawable implements Animatable {
  private AnimationBackend backend;
  private boolean running;

  public AnimatedDrawable2(AnimationBackend backend) {
    this.backend = backend;
  }

  /** the backend */
  public AnimationBackend getAnimationBackend() {
    return backend;
  }

  /** set the backend */
  public void setAnimationBackend(AnimationBackend backend) {
    this.backend = backend;
  }

  /** frame count */
  public int getFrameCount() {
    return backend == null ? 0 : backend.getFrameCount();
  }

  @Override
  public void start() {
    running = true;
  }

  @Override
  public void stop() {
    running = false;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void draw(Canvas canvas) {
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
