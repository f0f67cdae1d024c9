// Stand-in for the Lynx extra elements library: the text element (a renderer), backed by a plain TextView.
package com.bytedance.ies.xelement.text.text;

import android.content.Context;
import android.widget.TextView;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class LynxTextUI extends LynxUI<TextView> {
    public LynxTextUI(LynxContext context) {
        super(context);
    }

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }
}
