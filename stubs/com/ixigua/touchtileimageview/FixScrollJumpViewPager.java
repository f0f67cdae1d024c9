// Stand-in for the touch tile image viewer library's pager: a ViewPager that does not jump when a page is set
// while scrolling, with its own page-change callback.
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FixScrollJumpViewPager extends ViewPager {

    /** Page-change callback: b(state), a(position, offset, offsetPixels), a(position) when selected. */
    public interface f {
        void b(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);
    }

    private OnPageChangeListener bridge;

    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final f listener) {
        if (bridge != null) {
            removeOnPageChangeListener(bridge);
            bridge = null;
        }
        if (listener == null) {
            return;
        }
        bridge = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.b(state);
            }
        };
        addOnPageChangeListener(bridge);
    }
}
