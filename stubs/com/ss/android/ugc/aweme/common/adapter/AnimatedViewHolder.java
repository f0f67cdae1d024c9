// Stand-in for the common kit's animated list holder: keeps the bound item and its cover image view.
package com.ss.android.ugc.aweme.common.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class AnimatedViewHolder<T> extends RecyclerView.ViewHolder {
  protected T mData;
  protected SmartImageView mCoverView;
  protected boolean mDataBound;

  public AnimatedViewHolder(View itemView) {
    super(itemView);
  }

  public T getData() {
    return mData;
  }

  public void setDataBound(boolean bound) {
    mDataBound = bound;
  }

  public boolean isDataBound() {
    return mDataBound;
  }
}
