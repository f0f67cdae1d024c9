package com.bytedance.applog;

import org.json.JSONObject;

/** Lets the app add its own fields to the header each time a batch of events is sent. */
public interface IHeaderCustomTimelyCallback {
    void updateHeader(JSONObject header);
}
