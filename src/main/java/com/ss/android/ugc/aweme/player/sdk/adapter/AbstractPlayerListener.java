/*
 * Base Player implementation that gives subclasses a PlayerStatus created at construction and
 * returned by getStatus, and leaves setSurfaceSize and prepare as no-ops for subclasses to
 * override.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.Player;

public abstract class AbstractPlayerListener implements Player {
    protected PlayerStatus status;

    public AbstractPlayerListener() {
        status = new PlayerStatus();
    }

    @NonNull
    @Override
    public PlayerStatus getStatus() {
        return status;
    }

    @Override
    public void setSurfaceSize(int width, int height) {

    }

    @Override
    public void prepare() {

    }
}
