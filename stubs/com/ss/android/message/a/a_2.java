// Stand-in for the message SDK's system check: 1 when the system lets the app post notifications, else 0.
package com.ss.android.message.a;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class a_2 {
    public static int e(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }
}
