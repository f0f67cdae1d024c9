// Stand-in for the Lynx engine's image element.
package com.zenlafen.tasm.ui.image;

import android.content.Context;
import android.widget.ImageView;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

/**
 * Makes a bare ImageView that takes no props and loads no image, unlike the engine's image
 * element.
 */
public class UIImage extends LynxUI<ImageView> {
    public UIImage(LynxContext context) { super(context); }

    @Override
    protected ImageView createView(Context context) { return new ImageView(context); }
}
