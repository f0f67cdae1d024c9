/*
 * An image view that extends k and hosts a Fresco MultiDraweeHolder. It forwards window attach and
 * detach events to the holder, temporary ones included, so that holders added through
 * setController follow the view's window state. It can also reset the view to a placeholder
 * drawable under a fresh DefaultTileConfiguration. It can re-apply the image matrix that the
 * current configuration gives for the current rotation.
 */
package com.bytedance.mivezo.gallery.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.common.internal.Objects;
import com.ixigua.touchtileimageview.k;

public class XGDraweeImageViewTouch extends k {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by the constructor; the lifecycle callbacks and setController use it without a
     * null check, while toString tolerates null.
     */
    private com.facebook.drawee.view.MultiDraweeHolder<com.facebook.drawee.interfaces.SettableDraweeHierarchy> holder;

    private void initHolder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4362).isSupported) {
            return;
        }
        holder = new com.facebook.drawee.view.MultiDraweeHolder<>();
    }

    public XGDraweeImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4359).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Pairs with holder.onDetach() in onDetachedFromWindow. Every onAttach() is matched by onDetach() on
        // detach, temporary detaches included.
        holder.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4365).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        holder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4366).isSupported) {
            return;
        }
        super.onFinishTemporaryDetach();
        // Re-attaches what onStartTemporaryDetach released, so attach and detach calls keep
        // alternating.
        holder.onAttach();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4363).isSupported) {
            return;
        }
        super.onStartTemporaryDetach();
        holder.onDetach();
    }

    public void applyImageMatrix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4358).isSupported) {
            return;
        }
        // A null matrix from the configuration leaves the current image matrix untouched.
        final Matrix matrix = getConfiguration().a(getImageRotateDegrees());
        if (matrix != null) {
            super.setImageMatrix(matrix);
        }
    }

    public void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4360).isSupported) {
            return;
        }
        final Drawable placeHolder = getResources().getDrawable(R.drawable.rd_photo_placeholder);
        // Replaces whatever configuration was set before, so tile placement afterwards follows
        // DefaultTileConfiguration.
        setConfiguration(new DefaultTileConfiguration());
        // The size goes in before the drawable; getIntrinsicWidth and getIntrinsicHeight return -1
        // for a drawable with no intrinsic size.
        a(placeHolder.getIntrinsicWidth(), placeHolder.getIntrinsicHeight());
        a(placeHolder);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4364);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        com.facebook.drawee.view.MultiDraweeHolder<com.facebook.drawee.interfaces.SettableDraweeHierarchy> fVar = this.holder;
        // Reports "<no holder set>" instead of throwing when holder is null.
        return helper.add("holder", fVar != null ? fVar.toString() : "<no holder set>").toString();
    }

    public void setController(@NonNull com.facebook.drawee.view.DraweeHolder<com.facebook.drawee.interfaces.SettableDraweeHierarchy> controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4361).isSupported) {
            return;
        }
        // Each call appends another DraweeHolder; nothing in this class removes earlier ones.
        holder.add(controller);
    }
}
