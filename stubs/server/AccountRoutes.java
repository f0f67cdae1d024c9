// Stand-in for the app's server: the passport endpoints (send an SMS code, log in with it, log out, withdraw a
// pending account deletion), answered from the passport_users data set; a number not in it signs up on login.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class AccountRoutes {
    static final int ERROR_BAD_MOBILE = 1001;
    static final int ERROR_NO_CODE = 1203;
    static final int ERROR_WRONG_CODE = 1202;
    static final int ERROR_PENDING_DELETION = 1075;
    static final int ERROR_BAD_TOKEN = 1004;

    /** Users by national number; codes sent and not yet used, by national number. */
    private static final Map<String, JsonObject> USERS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextUserId = 70001;

    private AccountRoutes() {
    }

    /**
     * Users are deep copies of the data set held only in memory, so sign-ups and deletion
     * withdrawals are lost when the process ends.
     */
    static void register() {
        for (JsonElement e : AppServer.DATA.has("passport_users") ? AppServer.DATA.getAsJsonArray("passport_users") : new com.google.gson.JsonArray()) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            USERS.put(user.get("mobile").getAsString(), user);
        }
        AppServer.route("/passport/mobile/send_code/v1/", r -> {
            String mobile = nationalNumber(r.param("mobile", ""));
            if (mobile == null) {
                return error(ERROR_BAD_MOBILE, "Invalid phone number", null);
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            synchronized (AccountRoutes.class) {
                CODES.put(mobile, code);
            }
            // The code is only printed to standard output here, and no SMS is sent.
            System.out.println("[server] SMS code for " + mobile + ": " + code);
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mask(mobile));
            data.addProperty("retry_time", 60);
            return success(data);
        });
        AppServer.route("/passport/mobile/sms_login/", r -> {
            String mobile = nationalNumber(r.param("mobile", ""));
            if (mobile == null) {
                return error(ERROR_BAD_MOBILE, "Invalid phone number", null);
            }
            synchronized (AccountRoutes.class) {
                String sent = CODES.get(mobile);
                if (sent == null) {
                    return error(ERROR_NO_CODE, "Get a code first", null);
                }
                if (!sent.equals(r.param("code", ""))) {
                    return error(ERROR_WRONG_CODE, "Wrong code, try again", null);
                }
                CODES.remove(mobile);
                JsonObject user = USERS.get(mobile);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("mobile", mobile);
                    user.addProperty("user_id", nextUserId++);
                    user.addProperty("screen_name", "User " + mobile.substring(mobile.length() - 4));
                    USERS.put(mobile, user);
                }
                if (user.has("pending_deletion") && user.get("pending_deletion").getAsBoolean()) {
                    String token = "cancel-" + user.get("user_id").getAsString() + "-" + Long.toHexString(RANDOM.nextLong());
                    user.addProperty("cancel_token", token);
                    return error(ERROR_PENDING_DELETION, "This account is being deleted", token);
                }
                return success(session(user));
            }
        });
        // Logout only answers success, because nothing here records the session keys that logins
        // hand out, so no session is ended.
        AppServer.route("/passport/user/logout/", r -> success(new JsonObject()));
        AppServer.route("/passport/cancel/do/", r -> {
            String token = r.param("token", "");
            synchronized (AccountRoutes.class) {
                for (JsonObject user : USERS.values()) {
                    if (user.has("cancel_token") && user.get("cancel_token").getAsString().equals(token)) {
                        user.remove("cancel_token");
                        user.addProperty("pending_deletion", false);
                        return success(session(user));
                    }
                }
            }
            return error(ERROR_BAD_TOKEN, "Invalid token", null);
        });
    }

    /** A new session of this user, as a login or a withdrawn deletion answers it. */
    private static JsonObject session(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.get("user_id").getAsLong());
        data.addProperty("mobile", user.get("mobile").getAsString());
        data.addProperty("screen_name", user.get("screen_name").getAsString());
        data.addProperty("session_key", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        return data;
    }

    /** The last code sent to this national number and not yet used, or null. */
    public static synchronized String codeFor(String mobile) {
        return CODES.get(mobile);
    }

    /** "+86 13800138000" (as the app formats it) or a bare number: its 11-digit national number, or null. */
    static String nationalNumber(String mobile) {
        String digits = mobile.replace(" ", "").replace("-", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        }
        return digits.matches("1\\d{10}") ? digits : null;
    }

    private static String mask(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static JsonObject success(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        return out;
    }

    private static JsonObject error(int code, String description, String detail) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("description", description);
        if (detail != null) {
            data.addProperty("detail", detail);
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "error");
        out.add("data", data);
        return out;
    }
}
