package com.ss.android.ugc.aweme.player.sdk.api;

/**
 * The host side of a player: told when pre-create and pre-render steps run for it.
 */
public class Player2 {
    private int currentStep;
    private boolean preRendered;

    public void onStepStart(int step) {
        currentStep = step;
    }

    public void onStepEnd(int step) {
        if (currentStep == step) {
            currentStep = 0;
        }
    }

    public void onPreRender() {
        preRendered = true;
    }

    public boolean isPreRendered() {
        return preRendered;
    }
}
