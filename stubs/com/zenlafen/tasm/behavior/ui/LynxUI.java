// Stand-in for the Lynx engine: one UI element of a page, backed by an Android view.
package com.zenlafen.tasm.behavior.ui;

import android.view.View;
import com.zenlafen.tasm.behavior.LynxContext;

public abstract class LynxUI<T extends View> {
    protected final LynxContext mContext;
    protected T mView;

    public LynxUI(LynxContext context) {
        mContext = context;
        mView = createView(context);
    }

    protected abstract T createView(android.content.Context context);

    public T getView() { return mView; }

    public LynxContext getLynxContext() { return mContext; }
}
