/*
 * Supplies its own width rule: after the parent's initView, the view registers itself as the width
 * calculator, and calculateWidth passes the text view, three fixed resource ids and the minWidth
 * and maxWidth bounds, each run through m.a, to NiceWidthHelper.getNiceWidth and returns whatever
 * that helper computes.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.m;

import java.util.ArrayList;

public class SampleNiceWidthTextView extends NiceWidthTextView implements WidthCalculator {

    private int minWidth, maxWidth;

    public SampleNiceWidthTextView(Context context) {
        super(context);
    }

    public SampleNiceWidthTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        setWidthCalculator(this);
    }

    @Override
    public int calculateWidth(TextView textView) {
        ArrayList<Integer> i = new ArrayList<>();
        i.add(2131820584);
        i.add(2131820985);
        i.add(2131820942);
        return NiceWidthHelper.getNiceWidth(textView, i,
                (int) m.a(getContext(), (float) minWidth),
                (int) m.a(getContext(), (float) maxWidth));
    }
}
