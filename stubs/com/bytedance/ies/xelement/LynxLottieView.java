// Stand-in for the Lynx extra elements library: the Lottie animation element (a renderer), backed by a plain ImageView.
package com.bytedance.ies.xelement;

import android.content.Context;
import android.widget.ImageView;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class LynxLottieView extends LynxUI<ImageView> {
    public LynxLottieView(LynxContext context) {
        super(context);
    }

    @Override
    protected ImageView createView(Context context) {
        return new ImageView(context);
    }
}
