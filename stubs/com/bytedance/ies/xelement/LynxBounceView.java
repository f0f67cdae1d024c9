// Stand-in for the Lynx extra elements library: the bounce container element (a renderer), backed by a plain FrameLayout.
package com.bytedance.ies.xelement;

import android.content.Context;
import android.widget.FrameLayout;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class LynxBounceView extends LynxUI<FrameLayout> {
    public LynxBounceView(LynxContext context) {
        super(context);
    }

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }
}
