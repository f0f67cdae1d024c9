// Stand-in for the animation SDK's backend delegate: hands everything to the wrapped backend (override to change).
package com.facebook.fresco.animation.a;

public class b_2 implements a {
  private final a delegate;

  public b_2(a delegate) {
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
