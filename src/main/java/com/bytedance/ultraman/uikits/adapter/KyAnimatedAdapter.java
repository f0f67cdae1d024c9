package com.bytedance.ultraman.uikits.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.mivezo.basemodel.Aweme;

/**
 * A video list whose items fade in the first time they show.
 */
public abstract class KyAnimatedAdapter extends KyBaseAdapter<Aweme> {
    private int lastAnimatedPosition = -1;

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (position > lastAnimatedPosition && position < getBasicItemCount()) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(200).start();
        }
    }
}
