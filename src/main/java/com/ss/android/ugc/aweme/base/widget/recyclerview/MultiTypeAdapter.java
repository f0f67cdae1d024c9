/*
 * Adapts a list of ListItem objects to RecyclerView, giving each item class its own view delegate.
 * An item's exact runtime class is mapped through viewTypes to an integer, and onCreateViewHolder
 * reads that integer as an index into constructors, so each registered value must be a valid
 * position there. The chosen delegate is wrapped in a BaseViewHolder, and binding hands it the
 * item at the position.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.base.itemview.ItemViewDelegate;
import com.ss.android.ugc.aweme.base.itemview.ListItem;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter<T extends ListItem> extends RecyclerView.Adapter {
  private List<Constructor> constructors;
  private Map<Class, Integer> viewTypes;
  private List<T> items;
  private Context context;

  @Override
  public int getItemCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemViewType(int position) {
    // The base Adapter returns 0 here, so the result is the registered integer itself; a class
    // mapped to 2 yields type 2 and later constructors.get(2).
    return super.getItemViewType(position) + resolveViewType(position);
  }

  @NonNull
  private int resolveViewType(int position) {
    // Only the exact class matches; a subclass of a registered class must be registered itself or
    // this throws.
    Integer type = viewTypes.get(getItem(position).getClass());
    if (type == null) {
      throw new NullPointerException("No corresponding View match " + getItem(position).getClass()
          .getName());
    }
    return type;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return buildHolder(parent, viewType);
  }

  public BaseViewHolder buildHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder(createDelegate(viewType, parent));
  }

  public void bindHolder(BaseViewHolder holder, int position) {
    ItemViewDelegate delegate = holder.getDelegate();
    delegate.bind(items.get(position));
  }

  // Instantiates the delegate registered for the view type reflectively; throws on failure.
  public ItemViewDelegate createDelegate(int viewType, ViewGroup parent) {
    ItemViewDelegate delegate = null;
    try {
      Constructor constructor = constructors.get(viewType);
      // The delegate class needs a constructor taking only a Context.
      delegate = (ItemViewDelegate) constructor.newInstance(context);
      delegate.onCreate(context, parent);
    } catch (Exception e) {
      Logger.e("MultiTypeAdapter", e.getLocalizedMessage());
      throw new IllegalStateException("Failed to create delegate for view type " + viewType, e);
    }
    return delegate;
  }
}
