/*
 * Sends a logout POST to the user logout endpoint and turns the reply into a PassportResponse that
 * carries the session id as its token. parseSuccess or parseError fills the shared authState, and
 * createResponse reads it back, so a response built before either parse runs holds only default
 * fields. sendEvent then reports that response as a passport_logout event through
 * PassportEventHelper, along with the request's callback.
 */
package com.bytedance.sdk.auth;

import android.content.Context;

import com.bytedance.sdk.auth.api.PassportUrls;
import com.bytedance.sdk.auth.api.response.AbstractApiResponse;
import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.api.response.PassportResponse;
import com.bytedance.sdk.auth.core.ApiErrorParser;
import com.bytedance.sdk.auth.core.ApiRequest;
import com.bytedance.sdk.auth.data.SessionData;
import com.bytedance.sdk.auth.event.PassportEventHelper;
import com.bytedance.sdk.auth.request.RawResponse;
import com.bytedance.sdk.auth.request.RequestParams;

import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest extends ApiRequest {
    /**
     * Carries parsed values from the parse callbacks to createResponse for the life of this
     * request.
     */
    private SessionData authState = new SessionData();
    private String sessionId;

    @Override
    public void sendEvent(BaseResponse response) {
        logout((PassportResponse) response);
    }

    @Override
    protected BaseResponse buildResponse(boolean success, RawResponse rawResponse) {
        return createResponse(success, rawResponse);
    }

    @Override
    protected void parseSuccess(JSONObject data, JSONObject root) throws Exception {
        // With org.json, optString gives an empty string rather than null when session_key is
        // absent.
        this.authState.sessionKey = data.optString("session_key");
    }

    @Override
    protected void parseError(JSONObject data, JSONObject root) {
        ApiErrorParser.parse(this.authState, data, root);
    }

    protected PassportResponse createResponse(boolean success, RawResponse rawResponse) {
        PassportResponse passportResponse = new PassportResponse(success, 10001);
        if (success) {
            passportResponse.setSecret(this.authState.sessionKey);
        } else {
            // A failed response takes its error code and message from what ApiErrorParser wrote
            // into authState.
            passportResponse.errorCode = this.authState.errorCode;
            passportResponse.errorMessage = this.authState.errorMessage;
        }
        // Set on success and on failure alike, so the caller always gets back the session id this
        // request was built with.
        passportResponse.token = this.sessionId;
        return passportResponse;
    }

    private LogoutRequest(Context context, RequestParams requestParams, String sessionId, AbstractApiResponse<PassportResponse> abstractApiResponse) {
        super(context, requestParams, abstractApiResponse);
        this.sessionId = sessionId;
    }

    public void logout(PassportResponse passportResponse) {
        // The callback comes from the ApiRequest side, since this class declares none.
        PassportEventHelper.onEvent("passport_logout", null, null, passportResponse, this.callback);
    }

    /**
     * The constructor is private, so this factory is the only way in; it fixes the logout URL and
     * POST method and keeps sessionId for the response token.
     */
    public static LogoutRequest newInstance(Context context, String sessionId, Map map, AbstractApiResponse<PassportResponse> abstractApiResponse) {
        // putParam creates the map first, so setParams copies the caller's entries in rather than
        // adopting the map. An entry named logout_from in map overrides sessionId.
        return new LogoutRequest(context, new RequestParams.RequestParamsBuilder().setUrl(PassportUrls.UserUrls.getLogoutUrl()).putParam("logout_from", sessionId).setParams(map).buildPost(), sessionId, abstractApiResponse);
    }
}
