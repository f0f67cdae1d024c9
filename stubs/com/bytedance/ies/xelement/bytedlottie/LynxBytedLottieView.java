// Stand-in for the Lynx extra elements library: the Lottie animation element (a renderer), backed by a plain ImageView.
package com.bytedance.ies.xelement.bytedlottie;

import android.content.Context;
import android.widget.ImageView;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class LynxBytedLottieView extends LynxUI<ImageView> {
    public LynxBytedLottieView(LynxContext context) {
        super(context);
    }

    @Override
    protected ImageView createView(Context context) {
        return new ImageView(context);
    }
}
