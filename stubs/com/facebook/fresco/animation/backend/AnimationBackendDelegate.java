// Stand-in for the animation SDK's backend delegate: hands everything to the wrapped backend (override to change).
package com.facebook.fresco.animation.backend;

public class AnimationBackendDelegate implements AnimationBackend {
  private final AnimationBackend delegate;

  public AnimationBackendDelegate(AnimationBackend delegate) {
    this.delegate = delegate;
  }

  @Override
  public int getFrameCount() {
    return delegate == null ? 0 : delegate.getFrameCount();
  }

  @Override
  public int getLoopCount() {
    return delegate == null ? 0 : delegate.getLoopCount();
  }
}
