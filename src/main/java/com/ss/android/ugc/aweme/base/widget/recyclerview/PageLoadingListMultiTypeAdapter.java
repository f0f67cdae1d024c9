/*
 * Adapter base that may only live inside a BaseRecyclerView: attaching keeps a reference to the
 * view and registers the adapter's scroll listener on it, and detaching clears the reference and
 * unregisters that same listener. Both callbacks reject any other RecyclerView type with
 * IllegalArgumentException.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.aweme.base.itemview.ListItem;
import com.ss.android.ugc.aweme.base.widget.BaseRecyclerView;

public abstract class PageLoadingListMultiTypeAdapter extends MultiTypeAdapter<ListItem> {

  private BaseRecyclerView recyclerView;
  /**
   * One listener instance lives as long as the adapter, so the removal on detach matches the
   * earlier add.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {};

  private void removeScrollListener(BaseRecyclerView recyclerView) {
    recyclerView.removeOnScrollListener(scrollListener);
  }

  private void addScrollListener(BaseRecyclerView recyclerView) {
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Subclasses overriding this must call super, otherwise the reference and listener are not set
   * up.
   */
  @CallSuper
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    if (!(recyclerView instanceof BaseRecyclerView)) {
      throw new IllegalArgumentException(
          "RecyclerView to hold PageLoadingListMultiTypeAdapter must be a "
              + BaseRecyclerView.class.getName()
              + " !");
    }
    BaseRecyclerView baseRecyclerView = (BaseRecyclerView) recyclerView;
    this.recyclerView = baseRecyclerView;
    super.onAttachedToRecyclerView(recyclerView);
    addScrollListener(baseRecyclerView);
  }

  @CallSuper
  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    if (!(recyclerView instanceof BaseRecyclerView)) {
      throw new IllegalArgumentException(
          "RecyclerView to hold PageLoadingListMultiTypeAdapter must be a "
              + BaseRecyclerView.class.getName()
              + " !");
    }
    BaseRecyclerView baseRecyclerView = (BaseRecyclerView) recyclerView;
    // From here recyclerView stays null until the next attach.
    this.recyclerView = null;
    super.onDetachedFromRecyclerView(recyclerView);
    removeScrollListener(baseRecyclerView);
  }
}
