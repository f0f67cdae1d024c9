// Stand-in for the sign-in SDK's passport client: each call is a form POST to the app's server
// (its host from LocalHost), and the callback gets what the server answered.
package com.bytedance.sdk.a.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.a.e.a.e;
import com.bytedance.sdk.a.e.b.a.a_2;
import com.bytedance.sdk.a.e.b.a.b_2;
import com.bytedance.ttnet.LocalHost;
import com.ss.android.account.SessionUserInfo;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class d_2 {
    public static final String PATH_SEND_CODE = "/passport/mobile/send_code/v1/";
    public static final String PATH_SMS_LOGIN = "/passport/mobile/sms_login/";
    public static final String PATH_LOGOUT = "/passport/user/logout/";
    public static final String PATH_CANCEL_DELETE = "/passport/cancel/do/";

    private static d_2 sInstance;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "passport");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /** Told when a logout call has ended. */
    public interface LogoutCallback {
        void onLogout(boolean success, int errorCode, String errorMsg);
    }

    /** Told when a call has ended: data is the reply's "data" object, or null when it failed. */
    public interface Callback {
        void onResult(boolean success, int errorCode, String errorMsg, JSONObject data);
    }

    /** Where the SDK keeps its session: whether a user is logged in, and the phone number. */
    public static final String PREFS = "passport";
    public static final String KEY_MOBILE = "mobile";

    private final Context context;

    private d_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized d_2 b(Context context) {
        if (sInstance == null) {
            sInstance = new d_2(context);
        }
        return sInstance;
    }

    /** Logs in with a phone number and the SMS code sent to it. */
    public void a(String mobile, String code, int fromLastStep, String captcha, final a_2 callback) {
        FormBody.Builder form = new FormBody.Builder()
                .add("mobile", mobile)
                .add("code", code)
                .add("from_last_step", String.valueOf(fromLastStep))
                .add("captcha", captcha == null ? "" : captcha);
        post(PATH_SMS_LOGIN, form, (success, errorCode, errorMsg, data) -> {
            com.bytedance.sdk.a.e.a.d_2 loginData = new com.bytedance.sdk.a.e.a.d_2();
            loginData.mobile = mobile;
            if (success && data != null) {
                SessionUserInfo user = new SessionUserInfo();
                user.uid = data.optLong("user_id");
                user.id = user.uid;
                user.mobile = data.optString("mobile", mobile);
                user.sessionKey = data.optString("session_key");
                loginData.mUserInfo = user;
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MOBILE, user.mobile).apply();
                com.bytedance.sdk.auth.api.BDAccountDelegate.instance(context).setLoggedIn(true);
            }
            com.bytedance.sdk.auth.api.response.d_2<com.bytedance.sdk.a.e.a.d_2> response =
                    new com.bytedance.sdk.auth.api.response.d_2<>(success, errorCode, errorMsg, detailOf(data), loginData);
            if (success) {
                callback.d(response);
            } else if (errorCode != 0) {
                callback.a(response, errorCode);
            } else {
                callback.a(response, errorMsg);
            }
        });
    }

    /** Asks the server to send an SMS code to the phone number. */
    public void a(String mobile, int type, int unbindExist, String ticket, int captchaStatus, int needTicket,
                  String shareTicket, String unusableMobileTicket, Map<String, String> extra, final b_2 callback) {
        FormBody.Builder form = new FormBody.Builder()
                .add("mobile", mobile)
                .add("type", String.valueOf(type))
                .add("unbind_exist", String.valueOf(unbindExist))
                .add("ticket", ticket == null ? "" : ticket)
                .add("captcha_status", String.valueOf(captchaStatus))
                .add("need_ticket", String.valueOf(needTicket))
                .add("share_ticket", shareTicket == null ? "" : shareTicket)
                .add("unusable_mobile_ticket", unusableMobileTicket == null ? "" : unusableMobileTicket);
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        post(PATH_SEND_CODE, form, (success, errorCode, errorMsg, data) -> {
            e sendData = new e();
            sendData.mobile = mobile;
            sendData.retryTime = data == null ? 0 : data.optInt("retry_time", 0);
            com.bytedance.sdk.auth.api.response.d_2<e> response =
                    new com.bytedance.sdk.auth.api.response.d_2<>(success, errorCode, errorMsg, detailOf(data), sendData);
            if (success) {
                callback.d(response);
            } else if (errorCode != 0) {
                callback.a(response, errorCode);
            } else {
                callback.a(response, errorMsg);
            }
        });
    }

    /** Ends the session on the server. */
    public void logout(String from, String extra, final LogoutCallback callback) {
        FormBody.Builder form = new FormBody.Builder()
                .add("logout_from", from == null ? "" : from)
                .add("extra", extra == null ? "" : extra);
        post(PATH_LOGOUT, form, (success, errorCode, errorMsg, data) -> callback.onLogout(success, errorCode, errorMsg));
    }

    /** Withdraws a pending account deletion with the token the server gave; the account is logged in again. */
    public void cancelDelete(String token, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder().add("token", token == null ? "" : token);
        post(PATH_CANCEL_DELETE, form, (success, errorCode, errorMsg, data) -> {
            if (success && data != null) {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MOBILE, data.optString("mobile")).apply();
                com.bytedance.sdk.auth.api.BDAccountDelegate.instance(context).setLoggedIn(true);
            }
            callback.onResult(success, errorCode, errorMsg, data);
        });
    }

    /** Tells the SDK a login has happened (source names where). */
    public void login(String source, Map<String, String> extra) {
        android.util.Log.i("Passport", "login event from " + source);
    }

    private static String detailOf(JSONObject data) {
        return data == null ? null : data.optString("detail", null);
    }

    private void post(String path, FormBody.Builder form, Callback callback) {
        IO.execute(() -> {
            boolean success = false;
            int errorCode = 0;
            String errorMsg = null;
            JSONObject data = null;
            try {
                Request request = new Request.Builder().url(LocalHost.base() + path).post(form.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject json = new JSONObject(body);
                    data = json.optJSONObject("data");
                    success = "success".equals(json.optString("message"));
                    if (!success) {
                        errorCode = data == null ? -1 : data.optInt("error_code", -1);
                        errorMsg = data == null ? json.optString("message") : data.optString("description");
                    }
                }
            } catch (Exception ex) {
                errorMsg = ex.getMessage();
            }
            final boolean ok = success;
            final int code = errorCode;
            final String msg = errorMsg;
            final JSONObject payload = data;
            MAIN.post(() -> callback.onResult(ok, code, msg, payload));
        });
    }
}
