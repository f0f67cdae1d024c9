// Stand-in for the Lynx engine's plain view element.
package com.zenlafen.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class UIView extends LynxUI<FrameLayout> {
    public UIView(LynxContext context) { super(context); }

    @Override
    protected FrameLayout createView(Context context) { return new FrameLayout(context); }
}
