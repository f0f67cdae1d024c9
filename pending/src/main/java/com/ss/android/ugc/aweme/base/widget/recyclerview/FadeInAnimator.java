/*
 * Fades RecyclerView items in and out. Added items start fully transparent and animate to opaque,
 * and removed items animate to transparent. Both use the inherited durations, per-holder delays
 * and interpolator, with the default add or remove listener for each holder.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class FadeInAnimator extends BaseItemAnimator {

  @Override
  protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    // Starting at zero alpha is what makes the later animation to 1 visible; without it an added
    // item would appear at once at its current opacity.
    ViewCompat.setAlpha(holder.itemView, 0);
  }

  @Override
  protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(0)
        .setDuration(getRemoveDuration())
        .setInterpolator(interpolator)
        .setListener(new DefaultRemoveVpaListener(holder))
        .setStartDelay(getRemoveDelay(holder))
        .start();
  }

  @Override
  protected void animateAddImpl(RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(1)
        .setDuration(getAddDuration())
        .setInterpolator(interpolator)
        .setListener(new DefaultAddVpaListener(holder))
        .setStartDelay(getAddDelay(holder))
        .start();
  }
}
