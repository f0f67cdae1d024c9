// Stand-in for the Lynx extra elements library: the text input element (a renderer), backed by a plain EditText.
package com.bytedance.ies.xelement.input;

import android.content.Context;
import android.widget.EditText;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class LynxInputView extends LynxUI<EditText> {
    public LynxInputView(LynxContext context) {
        super(context);
    }

    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }
}
