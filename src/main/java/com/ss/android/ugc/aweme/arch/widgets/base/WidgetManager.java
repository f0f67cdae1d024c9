package com.ss.android.ugc.aweme.arch.widgets.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads widgets into containers of a root view and ties them to a fragment's lifecycle. Each
 * widget gets the shared DataCenter; a widget with a layout has it inflated into its container.
 */
public class WidgetManager {
    private final Fragment fragment;
    private final View rootView;
    private final List<Widget> widgets = new ArrayList<>();
    private DataCenter dataCenter;

    private WidgetManager(Fragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public static WidgetManager of(Fragment fragment, View rootView) {
        return new WidgetManager(fragment, rootView);
    }

    public WidgetManager setDataCenter(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
        for (Widget widget : widgets) {
            widget.dataCenter = dataCenter;
        }
        return this;
    }

    public DataCenter getDataCenter() {
        return dataCenter;
    }

    /** Loads the widget into the view with the given id under the root view. */
    public WidgetManager loadInto(int containerId, Widget widget) {
        return load(containerId, widget);
    }

    public WidgetManager load(int containerId, Widget widget) {
        return load(rootView == null ? null : rootView.findViewById(containerId), widget);
    }

    /**
     * A widget with a layout gets it inflated into the container (a ViewGroup); otherwise the
     * container itself is the widget's content view. The widget then follows the fragment's
     * lifecycle, catching up to its current state.
     */
    public WidgetManager load(View container, Widget widget) {
        if (widget == null) {
            return this;
        }
        widget.context = rootView != null ? rootView.getContext() : fragment.getContext();
        widget.rootView = rootView;
        widget.dataCenter = dataCenter;
        widget.setActivityProvider(fragment::getActivity);
        int layoutId = widget.getLayoutId();
        if (layoutId != 0 && container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            widget.contentView = LayoutInflater.from(widget.context).inflate(layoutId, group, false);
            group.addView(widget.contentView);
        } else {
            widget.contentView = container;
        }
        widgets.add(widget);
        LifecycleOwner owner = fragment;
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            owner.getLifecycle().addObserver(widget);
        }
        return this;
    }

    /** Detaches and destroys every loaded widget. */
    public void removeAll() {
        for (Widget widget : widgets) {
            fragment.getLifecycle().removeObserver(widget);
            if (!widget.isDestroyed) {
                widget.onDestroy();
            }
        }
        widgets.clear();
    }
}
