// Stand-in for the middleware's tracker-header listener: may add fields to the header of each upload.
package com.service.middleware.applog;

import org.json.JSONObject;

public interface HeaderUpdateListener {
    void onHeaderUpdate(JSONObject header);
}
