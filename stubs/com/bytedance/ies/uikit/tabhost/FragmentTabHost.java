// Stand-in for the UI kit's fragment tab host: a TabHost whose tabs are fragments shown in a container.
package com.bytedance.ies.uikit.tabhost;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** Told after each switch, with the new tab's tag and the fragments before and after. */
    public interface OnTabSwitchListener {
        void onTabSwitched(String tabId, Fragment previousTab, Fragment currentTab);
    }

    private static final class Tab {
        final String tag;
        final Class<?> clazz;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private boolean hideWhenTabChanged;
    private Tab lastTab;
    private OnTabSwitchListener switchListener;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps left tabs' fragments added but hidden instead of detaching them. */
    public void setHideWhenTabChanged(boolean hide) {
        hideWhenTabChanged = hide;
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        switchListener = listener;
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        FrameLayout fl = new FrameLayout(context);
        fl.setId(android.R.id.tabcontent);
        ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        final Context c = context != null ? context : getContext();
        tabSpec.setContent(tag -> {
            View v = new View(c);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        Tab tab = new Tab(tabSpec.getTag(), clss, args);
        if (fragmentManager != null) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        }
        tabs.add(tab);
        addTab(tabSpec);
    }

    /**
     * The listener passed here is dropped in this stub, unlike Android's TabHost, which keeps it
     * and calls it on each tab change.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Tab changes drive the fragment switch here; callers use setOnTabSwitchListener.
    }

    @Override
    public void onTabChanged(String tabId) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        Tab newTab = null;
        for (Tab tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
                break;
            }
        }
        if (newTab == null || newTab == lastTab) {
            return;
        }
        Fragment previous = lastTab != null ? lastTab.fragment : null;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            if (hideWhenTabChanged) {
                ft.hide(lastTab.fragment);
            } else {
                ft.detach(lastTab.fragment);
            }
        }
        if (newTab.fragment == null) {
            newTab.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.clazz.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else if (hideWhenTabChanged) {
            ft.show(newTab.fragment);
        } else {
            ft.attach(newTab.fragment);
        }
        ft.commitAllowingStateLoss();
        lastTab = newTab;
        if (switchListener != null) {
            switchListener.onTabSwitched(tabId, previous, newTab.fragment);
        }
    }
}
