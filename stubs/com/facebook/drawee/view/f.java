// Stand-in for the image pipeline SDK's multi drawee holder: attaches and detaches all its holders together.
package com.facebook.drawee.view;

import java.util.ArrayList;
import java.util.List;

public class f<DH extends com.facebook.drawee.h.c_2> {
  private final List<b_2<DH>> holders = new ArrayList<>();

  /** add a holder */
  public void a(b_2<DH> holder) {
    holders.add(holder);
  }

  /** attach all */
  public void a() {
    for (b_2<DH> h : holders) h.onAttach();
  }

  /** detach all */
  public void b() {
    for (b_2<DH> h : holders) h.onDetach();
  }

  @Override
  public String toString() {
    return "holders=" + holders.size();
  }
}
