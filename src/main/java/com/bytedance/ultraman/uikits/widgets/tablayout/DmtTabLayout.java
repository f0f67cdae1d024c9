package com.bytedance.ultraman.uikits.widgets.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a ViewPager, with an indicator bar under the selected tab. Each tab's view
 * is inflated from the custom tab layout when one is set (its text goes through setText(String)
 * or into its TextView), else it is a TextView.
 */
public class DmtTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final DmtTabLayout parent;
        private View customView;
        private CharSequence text;
        private int position = -1;

        Tab(DmtTabLayout parent) {
            this.parent = parent;
        }

        public View getCustomView() {
            return customView;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this, true);
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }
    }

    private final TabStrip strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private int customTabViewResId;
    private int tabMarginLeft;
    private int tabMarginTop;
    private int tabMarginRight;
    private int tabMarginBottom;
    private int tabPaddingStart;
    private int tabPaddingEnd;
    private int indicatorWidth;
    private boolean indicatorBelowFirstText;
    private int tabMode = MODE_SCROLLABLE;
    private boolean autoFillWhenScrollable;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabs.size()) {
                selectTab(tabs.get(position), false);
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (p, oldAdapter, newAdapter) -> populateFromPager();

    public DmtTabLayout(Context context) {
        this(context, null);
    }

    public DmtTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setCustomTabViewResId(int layoutResId) {
        customTabViewResId = layoutResId;
    }

    public void setTabMargin(int left, int top, int right, int bottom) {
        tabMarginLeft = left;
        tabMarginTop = top;
        tabMarginRight = right;
        tabMarginBottom = bottom;
        updateTabViews();
    }

    public void setTabPaddingStart(int padding) {
        tabPaddingStart = padding;
        updateTabViews();
    }

    public void setTabPaddingEnd(int padding) {
        tabPaddingEnd = padding;
        updateTabViews();
    }

    public void setTabIndicatorWidth(int width) {
        indicatorWidth = width;
        strip.invalidate();
    }

    /** Centers the indicator under the tab's text instead of the whole tab. */
    public void setIndicatorCenterBelowFirstText(boolean below) {
        indicatorBelowFirstText = below;
        strip.invalidate();
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        updateTabViews();
    }

    /** In scrollable mode, tabs share out the width when they don't fill it. */
    public void setAutoFillWhenScrollable(boolean autoFill) {
        autoFillWhenScrollable = autoFill;
        updateTabViews();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        populateFromPager();
    }

    private void populateFromPager() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(this);
            tab.position = i;
            tab.text = adapter.getPageTitle(i);
            tab.customView = createTabView(tab);
            tabs.add(tab);
            strip.addView(tab.customView);
        }
        updateTabViews();
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            selectTab(current, false);
        }
    }

    private View createTabView(final Tab tab) {
        View view;
        if (customTabViewResId != 0) {
            view = LayoutInflater.from(getContext()).inflate(customTabViewResId, strip, false);
            setTabText(view, tab.text);
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tab.text);
            view = textView;
        }
        view.setOnClickListener(v -> selectTab(tab, true));
        return view;
    }

    private static void setTabText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            return;
        }
        try {
            Method method = view.getClass().getMethod("setText", String.class);
            method.invoke(view, text == null ? null : text.toString());
            return;
        } catch (Exception ignored) {
            // no setText(String): fall back to the first TextView inside
        }
        TextView textView = findFirstTextView(view);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static TextView findFirstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Re-applies margins, paddings and widths to the tab views. */
    public void updateTabViews() {
        boolean fill = tabMode == MODE_FIXED || autoFillWhenScrollable;
        setFillViewport(fill);
        for (Tab tab : tabs) {
            View view = tab.customView;
            if (view == null) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    tabMode == MODE_FIXED ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, fill ? 1f : 0f);
            params.setMargins(tabMarginLeft, tabMarginTop, tabMarginRight, tabMarginBottom);
            view.setLayoutParams(params);
            view.setPaddingRelative(tabPaddingStart, view.getPaddingTop(), tabPaddingEnd, view.getPaddingBottom());
        }
        strip.invalidate();
    }

    void selectTab(Tab tab, boolean updatePager) {
        Tab previous = selectedTab;
        if (previous == tab) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null && previous.customView != null) {
            previous.customView.setSelected(false);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        if (tab.customView != null) {
            tab.customView.setSelected(true);
            final View target = tab.customView;
            post(() -> smoothScrollTo(target.getLeft() - (getWidth() - target.getWidth()) / 2, 0));
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        if (updatePager && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        strip.invalidate();
    }

    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(Color.rgb(0xFE, 0x2C, 0x55));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selectedTab == null || selectedTab.customView == null) {
                return;
            }
            View view = selectedTab.customView;
            int left = view.getLeft();
            int right = view.getRight();
            if (indicatorBelowFirstText) {
                TextView text = findFirstTextView(view);
                if (text != null) {
                    int offset = 0;
                    for (View v = text; v != view && v != null; v = (View) v.getParent()) {
                        offset += v.getLeft();
                    }
                    left = view.getLeft() + offset;
                    right = left + text.getWidth();
                }
            }
            int width = indicatorWidth > 0 ? indicatorWidth : right - left;
            int center = (left + right) / 2;
            int height = dp(2);
            canvas.drawRect(center - width / 2f, getHeight() - height, center + width / 2f, getHeight(), paint);
        }
    }
}
