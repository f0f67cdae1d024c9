// Stand-in for the Bullet container SDK's router options: extras for the opened page, launch flags
// and callbacks around the open.
package com.bytedance.ies.bullet.service.base.router.config;

import android.net.Uri;
import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RouterConfig {
    public interface OpenCallback {
        void onBeforeOpen(Uri uri);

        void onAfterOpen(Uri uri, Uri resultUri, boolean result);
    }

    /** Extras handed to the opened page. */
    public Bundle mPageExtra;
    public Integer launchFlags;
    public Map<String, Object> convertOptions = new HashMap<>();
    public Map<String, Object> convertExtras = new HashMap<>();
    public Map<String, Object> galaxyParams = new HashMap<>();
    public Map<String, Object> extraParams = new HashMap<>();
    public OpenCallback openCallback = new OpenCallback() {
        @Override public void onBeforeOpen(Uri uri) {}
        @Override public void onAfterOpen(Uri uri, Uri resultUri, boolean result) {}
    };

    /** The page extras, made on first use. */
    public Bundle getBundle() {
        if (mPageExtra == null) mPageExtra = new Bundle();
        return mPageExtra;
    }
}
