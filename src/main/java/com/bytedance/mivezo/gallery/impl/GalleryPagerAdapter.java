/*
 * Feeds the gallery's ViewPager with one GalleryImageHolder per large image. The live holders are
 * kept in a SparseArray keyed by position, and dismiss and setPrimaryItem look them up there.
 * instantiateItem binds each page with its large image and a small image, falling back to the
 * large one, and lets only the first build of the selected index play the enter animation.
 * setPrimaryItem tracks the shown page, pausing the previous holder's animations and resuming the
 * new one's. The holders report taps, scaling and image readiness back through
 * GalleryActionListener, and these drive the chrome alpha and dismissal.
 */
package com.bytedance.mivezo.gallery.impl;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.mivezo.basemodel.ImageModel;
import com.bytedance.mivezo.gallery.api.ImageViewTransition;
import com.ixigua.touchtileimageview.m;

import java.util.List;

/**
 * One page per large image. The selected page plays the enter transition once; a tap or back plays
 * the exit transition of the shown page and closes the gallery. The chrome (counter, save button,
 * background) follows the transitions and pull-downs.
 */
class GalleryPagerAdapter extends PagerAdapter implements GalleryImageHolder.GalleryActionListener {
    private final GalleryActivity activity;
    private final int screenWidth;
    private final int screenHeight;
    private final List<ImageModel> smallImages;
    private final List<ImageModel> largeImages;
    private final int selectedIndex;
    private final m imageLoader;
    private final ImageViewTransition callback;
    private final String from;
    /**
     * Holds only pages that are currently instantiated; destroyItem removes entries, so a lookup
     * can return null.
     */
    private final SparseArray<GalleryImageHolder> holders = new SparseArray<>();
    /**
     * Cleared on the first build of selectedIndex, so a page rebuilt after being destroyed never
     * plays the enter transition again.
     */
    private boolean enterAnimationPending = true;
    private boolean disappearAnimationOptimizeEnabled;
    /**
     * Set when dismiss starts and never reset, so repeated taps or back presses reach finish at
     * most once through dismiss.
     */
    private boolean dismissing;
    /**
     * Starts at selectedIndex and follows setPrimaryItem; dismiss animates the holder stored at
     * this position.
     */
    private int currentPosition;

    GalleryPagerAdapter(GalleryActivity activity, int thumbWidth, int thumbHeight, int screenWidth, int screenHeight,
                        List<ImageModel> smallImages, List<ImageModel> largeImages, int selectedIndex,
                        m imageLoader, ImageViewTransition callback, String from) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.smallImages = smallImages;
        this.largeImages = largeImages;
        this.selectedIndex = selectedIndex;
        this.currentPosition = selectedIndex;
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.from = from;
    }

    void setDisappearAnimationOptimizeEnabled(boolean enabled) {
        disappearAnimationOptimizeEnabled = enabled;
    }

    /**
     * Plays the shown page's exit transition (none when immediate) and then closes the gallery.
     */
    void dismiss(boolean immediate) {
        if (dismissing) {
            return;
        }
        dismissing = true;
        GalleryImageHolder holder = holders.get(currentPosition);
        // When the shown page has no holder there is nothing to animate, so the gallery closes at
        // once; immediate skips the animation the same way.
        if (holder == null || immediate) {
            activity.finish();
            return;
        }
        // The chrome is hidden before the exit animation starts, and activity::finish is handed to
        // animateOut as its callback.
        activity.setChromeAlpha(0);
        holder.animateOut(activity::finish, disappearAnimationOptimizeEnabled);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for one.
        return largeImages == null ? 0 : largeImages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_item_image, container, false);
        GalleryImageHolder holder = new GalleryImageHolder(activity, itemView, this, position, getCount(),
                screenWidth, screenHeight);
        ImageModel large = largeImages.get(position);
        // Example: with 3 large and 2 small images, position 2 has no small entry and uses its
        // large image in both roles; a null small entry falls back the same way.
        ImageModel small = smallImages != null && position < smallImages.size() && smallImages.get(position) != null
                ? smallImages.get(position) : large;
        // Example with selectedIndex 1: the first build of page 1 plays the enter transition and
        // clears the flag; a later rebuild of page 1 sets the chrome alpha to 1 directly instead.
        boolean enter = enterAnimationPending && position == selectedIndex;
        if (enter) {
            enterAnimationPending = false;
        } else if (position == selectedIndex) {
            activity.setChromeAlpha(1);
        }
        holder.bind(large, small, enter, imageLoader);
        container.addView(itemView);
        holders.put(position, holder);
        // Also shows the chrome when the page being built is the current one but no longer the
        // selected index, for example after paging away and back.
        if (!enter && position == currentPosition) {
            activity.setChromeAlpha(1);
        }
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        GalleryImageHolder holder = (GalleryImageHolder) object;
        // Animations stop before the view leaves the container, and the holder leaves the map so
        // that dismiss and setPrimaryItem no longer find it.
        holder.pauseAnimations();
        container.removeView(holder.getItemView());
        holders.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((GalleryImageHolder) object).getItemView();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can call this repeatedly for the same page; only a change of position pauses
        // the old holder and moves currentPosition.
        if (position != currentPosition) {
            GalleryImageHolder previous = holders.get(currentPosition);
            if (previous != null) {
                previous.pauseAnimations();
            }
            currentPosition = position;
        }
        ((GalleryImageHolder) object).resumeAnimations();
        activity.updatePage(position, true);
    }

    @Override
    public void onTap() {
        dismiss(false);
    }

    @Override
    public void onScaleProgress(float progress) {
        // Example: a scale progress of 0.3 gives a chrome alpha of 0.7, and a progress of 1 hides
        // the chrome.
        activity.setChromeAlpha(1f - progress);
    }

    @Override
    public void onImageReady(ImageModel mediaModel) {
        // The image argument is not used; the refresh always targets the page currently shown.
        activity.updatePage(currentPosition, true);
    }

    @Override
    public void onImageLoaded(ImageModel mediaModel, boolean isOriginalImage) {
    }

    @Override
    public void onPullDownStart() {
    }
}
