// Stand-in for the SDK's item view delegate: creates one list item's view and binds items to it.
package com.ss.android.ugc.aweme.base.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemViewDelegate<T> {
  protected final Context context;
  private View view;

  public ItemViewDelegate(Context context) {
    this.context = context;
  }

  /** Creates the item view. */
  public void onCreate(Context context, ViewGroup parent) {
    view = createView(context, parent);
  }

  protected abstract View createView(Context context, ViewGroup parent);

  public abstract void bind(T item);

  public View getView() {
    return view;
  }
}
