// Stand-in for the router SDK's route intent, as interceptors see it: URL, scheme, host and intent.
package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

public class b_2 extends RouteRequest {
    private final String url;
    private final Uri uri;

    b_2(String url, Intent intent) {
        super(intent);
        this.url = url;
        this.uri = Uri.parse(url);
    }

    /** The URL as given. */
    public String a() {
        return url;
    }

    /** The URL's scheme, or "" for "//host/path" routes. */
    public String c() {
        return uri.getScheme() != null ? uri.getScheme() : "";
    }

    /** The URL's host. */
    public String d() {
        return uri.getHost();
    }

    /** The intent's data. */
    public Uri e() {
        return intent.getData();
    }

    /** The intent that will be started. */
    public Intent j() {
        return intent;
    }

    @Override
    public String toString() {
        return url;
    }
}
