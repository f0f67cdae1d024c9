// Stand-in for the Lynx engine: the context a page's UIs are made in.
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

public class LynxContext extends ContextWrapper {
    public LynxContext(Context base) { super(base); }
}
