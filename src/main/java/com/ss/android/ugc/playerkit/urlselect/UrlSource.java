package com.ss.android.ugc.playerkit.urlselect;

/**
 * One step of a URL chain: it answers a request itself or passes it on down the chain.
 * DEFAULT takes the request's first URL.
 */
public abstract class UrlSource {
    public static final UrlSource DEFAULT = new UrlSource() {
        @Override
        public SelectedUrl select(SelectRequest request, UrlChain chain) {
            return request.urls.length > 0 ? new SelectedUrl(request.urls[0], 0) : new SelectedUrl(null, -1);
        }
    };

    public abstract SelectedUrl select(SelectRequest request, UrlChain chain);
}
