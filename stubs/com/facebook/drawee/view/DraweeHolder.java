// Stand-in for the image pipeline SDK's drawee holder: ties a controller to a settable hierarchy without a view.
package com.facebook.drawee.view;

import android.content.Context;

public class DraweeHolder<DH extends com.facebook.drawee.interfaces.SettableDraweeHierarchy> {
  private final DH hierarchy;
  private final Context context;
  private com.facebook.drawee.interfaces.DraweeController controller;
  /**
   * Starts attached, so setController loads at once; the SDK's holder starts detached until
   * onAttach.
   */
  private boolean attached = true;

  private DraweeHolder(DH hierarchy, Context context) {
    this.hierarchy = hierarchy;
    this.context = context;
  }

  public static <DH extends com.facebook.drawee.interfaces.SettableDraweeHierarchy> DraweeHolder<DH> create(DH hierarchy, Context context) {
    return new DraweeHolder<>(hierarchy, context);
  }

  public DH getHierarchy() {
    return hierarchy;
  }

  public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
    this.controller = controller;
    if (controller != null && attached) controller.attach(hierarchy, context);
  }

  void onAttach() {
    if (!attached && controller != null) controller.attach(hierarchy, context);
    attached = true;
  }

  void onDetach() {
    attached = false;
  }
}
