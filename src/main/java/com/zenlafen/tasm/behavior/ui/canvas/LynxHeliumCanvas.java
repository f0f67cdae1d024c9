package com.zenlafen.tasm.behavior.ui.canvas;

import android.content.Context;
import android.view.SurfaceView;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

/**
 * The "canvas" element of a Lynx page, drawn by the canvas provider.
 */
public class LynxHeliumCanvas extends LynxUI<SurfaceView> {
    public LynxHeliumCanvas(LynxContext context) {
        super(context);
    }

    @Override
    protected SurfaceView createView(Context context) {
        return new SurfaceView(context);
    }
}
