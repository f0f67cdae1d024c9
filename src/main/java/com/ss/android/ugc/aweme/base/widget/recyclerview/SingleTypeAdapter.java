/*
 * Adapts a list of items to views of one kind. Each new holder gets a fresh delegate built
 * reflectively from a single Context-taking constructor, and binding hands the item at that
 * position to the holder's delegate. A null item list counts as empty for the count, but binding
 * reads the list directly.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.aweme.base.itemview.ItemViewDelegate;
import com.ss.android.ugc.aweme.base.itemview.ListItem;

import java.lang.reflect.Constructor;
import java.util.List;

public class SingleTypeAdapter<B extends ListItem, V extends ItemViewDelegate>
    extends RecyclerView.Adapter {
  private Constructor<V> viewConstructor;
  private List<B> items;
  private Context context;

  @Override
  public int getItemCount() {
    if (items != null) {
      return items.size();
    }
    return 0;
  }

  public V createView() {
    try {
      return viewConstructor.newInstance(context);
    } catch (Exception e) {
      // Reflection failures are rethrown unchecked, so a bad constructor fails holder creation
      // instead of yielding a null delegate.
      throw new RuntimeException(e);
    }
  }

  @Override
  public long getItemId(int position) {
    // Every position reports id 0, so these ids cannot tell items apart.
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return buildHolder(parent, viewType);
  }

  /**
   * viewType is ignored because every holder is the same kind.
   */
  public BaseViewHolder buildHolder(ViewGroup parent, int viewType) {
    V delegate = createView();
    delegate.onCreate(context, parent);
    return new BaseViewHolder(delegate);
  }

  public void bindHolder(BaseViewHolder holder, int position) {
    holder.getDelegate()
        .bind(items.get(position));
  }
}
