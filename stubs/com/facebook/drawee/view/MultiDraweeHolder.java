// Stand-in for the image pipeline SDK's multi drawee holder: attaches and detaches all its holders together.
package com.facebook.drawee.view;

import java.util.ArrayList;
import java.util.List;

public class MultiDraweeHolder<DH extends com.facebook.drawee.interfaces.SettableDraweeHierarchy> {
  private final List<DraweeHolder<DH>> holders = new ArrayList<>();

  /** add a holder */
  public void add(DraweeHolder<DH> holder) {
    holders.add(holder);
  }

  /** attach all */
  public void onAttach() {
    for (DraweeHolder<DH> h : holders) h.onAttach();
  }

  /** detach all */
  public void onDetach() {
    for (DraweeHolder<DH> h : holders) h.onDetach();
  }

  @Override
  public String toString() {
    return "holders=" + holders.size();
  }
}
