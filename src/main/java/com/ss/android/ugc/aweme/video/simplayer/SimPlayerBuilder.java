/*
 * Holds the settings for a new sim player. Each setter returns this for chaining, and a subclass's
 * createPlayer reads the protected fields.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sim player with thread safety, adaptive format and its extra components as set.
 */
public abstract class SimPlayerBuilder {
    protected boolean enableThreadSafe;
    protected boolean adaptiveFormat;
    protected List<Object> components = new ArrayList<>();

    public SimPlayerBuilder setEnableThreadSafe(boolean enableThreadSafe) {
        this.enableThreadSafe = enableThreadSafe;
        return this;
    }

    public SimPlayerBuilder setAdaptiveFormat(boolean adaptiveFormat) {
        this.adaptiveFormat = adaptiveFormat;
        return this;
    }

    public SimPlayerBuilder addComponent(Object component) {
        // Appends in call order with no null or duplicate check, so the same component can appear
        // twice.
        components.add(component);
        return this;
    }

    public abstract ISimPlayer createPlayer();
}
