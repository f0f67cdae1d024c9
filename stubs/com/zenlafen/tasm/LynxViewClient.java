// Stand-in for the Lynx engine's page callbacks: every callback does nothing by default.
package com.zenlafen.tasm;

import android.content.Context;
import com.zenlafen.tasm.behavior.ImageInterceptor;
import javax.xml.transform.Transformer;

public class LynxViewClient {
    public void onPageStart(String url) {}
    public void onLoadSuccess() {}
    public void onLoadFailed(String url) {}
    public void onFirstScreen() {}
    public void onPageUpdate() {}
    public void onRuntimeReady() {}
    public void onReceivedError(LynxError error) {}
    public void onFirstLoadPerfReady(LynxPerfMetric metric) {}
    public void onUpdatePerfReady(LynxPerfMetric metric) {}
    public void onReportLynxConfigInfo(LynxConfigInfo configInfo) {}
    public String shouldRedirectImageUrl(String url) { return null; }

    /** Loads an image for the page; by default there is nothing to load it with. */
    public void loadImage(Context context, String cacheKey, String src, float width, float height,
                          Transformer transformer, ImageInterceptor.CompletionHandler handler) {
        handler.imageLoadCompletion(null, new IllegalStateException("no image loader for " + src));
    }
}
