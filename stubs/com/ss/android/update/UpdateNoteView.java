// Stand-in for the update SDK's note line in the dialog.
package com.ss.android.update;

import android.content.Context;
import android.widget.TextView;

public class UpdateNoteView extends TextView {
    public UpdateNoteView(Context context) {
        super(context);
        setTextColor(0xFF616161);
        setTextSize(14);
    }

    public void setNoteText(String text) {
        setText(text);
    }
}
