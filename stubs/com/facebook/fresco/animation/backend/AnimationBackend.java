// Stand-in for the animation SDK's animation backend: frames and loop count of an animated image.
package com.facebook.fresco.animation.backend;

public interface AnimationBackend {
  int getFrameCount();

  int getLoopCount();
}
