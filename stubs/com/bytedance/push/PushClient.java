// Stand-in for the push SDK: there is no push channel here; a message handed in (by a test or the launcher) is shown as a notification whose tap goes to the app's click listener.
package com.bytedance.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bytedance.push.config.BasePushConfiguration;
import com.bytedance.push.interfaces.OnPushClickListener;
import com.bytedance.push.interfaces.PushEventSender;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient {
    private static final String TAG = "PushClient";
    /** The app's configuration class, found by name as the push SDK does. */
    private static final String CONFIGURATION_CLASS = "com.bytedance.push.BDPushConfiguration";
    public static final String CHANNEL_ID = "push";
    public static final String EXTRA_BODY = "push_body";
    private static final PushClient INSTANCE = new PushClient();

    private BasePushConfiguration configuration;
    private String deviceId;
    private String installId;
    private String clientUdid;

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public synchronized void updateDeviceInfo(String deviceId, String installId, String clientUdid) {
        this.deviceId = deviceId;
        this.installId = installId;
        this.clientUdid = clientUdid;
        Log.d(TAG, "device info " + deviceId + "/" + installId);
    }

    private synchronized BasePushConfiguration configuration(Context context) {
        if (configuration == null) {
            try {
                configuration = (BasePushConfiguration) Class.forName(CONFIGURATION_CLASS)
                        .getConstructor(Application.class)
                        .newInstance((Application) context.getApplicationContext());
            } catch (Exception e) {
                Log.e(TAG, "no push configuration", e);
            }
        }
        return configuration;
    }

    /**
     * A push message arrives: it is shown as a notification when the app's push and the system's
     * notifications are on. Returns the notification id, or -1 when nothing was shown.
     */
    public int onPushArrived(Context context, String message) {
        PushBody body;
        try {
            body = new PushBody(new JSONObject(message));
        } catch (JSONException e) {
            Log.w(TAG, "bad push message " + message, e);
            return -1;
        }
        sendEvent(context, "push_arrive", body);
        if (!b_2.a(context).a() || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Log.d(TAG, "push is off, message dropped: " + body.id);
            return -1;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) body.id;
        Intent intent = new Intent(context, PushClickActivity.class)
                .putExtra(EXTRA_BODY, body.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(body.title)
                .setContentText(body.text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
        sendEvent(context, "push_show", body);
        return id;
    }

    /** A shown notification was tapped. */
    public void onNotificationClick(Context context, PushBody body) {
        sendEvent(context, "push_click", body);
        BasePushConfiguration config = configuration(context);
        OnPushClickListener listener = config == null ? null : config.getOnPushClickListener();
        if (listener != null) {
            listener.onClick(context, 0, body);
        }
    }

    private void sendEvent(Context context, String event, PushBody body) {
        BasePushConfiguration config = configuration(context);
        PushEventSender sender = config == null ? null : config.getEventSender();
        if (sender == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("rule_id", body.id);
            params.put("open_url", body.openUrl);
        } catch (JSONException ignored) {
        }
        sender.onEventV3(event, params);
    }
}
