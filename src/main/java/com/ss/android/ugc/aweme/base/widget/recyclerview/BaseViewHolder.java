/*
 * Wraps an item view delegate as a RecyclerView holder, so the holder's view is the delegate's
 * view and adapters bind data through getDelegate().
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.aweme.base.itemview.ItemViewDelegate;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  private ItemViewDelegate delegate;

  public ItemViewDelegate getDelegate() {
    return delegate;
  }

  public int position = -1;

  private BaseViewHolder(View itemView) {
    super(itemView);
  }

  public BaseViewHolder(ItemViewDelegate delegate) {
    // getView() runs before the delegate is stored, so a null delegate fails here with a
    // NullPointerException.
    this(delegate.getView());
    this.delegate = delegate;
  }
}
