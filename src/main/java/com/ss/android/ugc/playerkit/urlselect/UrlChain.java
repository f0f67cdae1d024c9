package com.ss.android.ugc.playerkit.urlselect;

import java.util.List;

/**
 * Runs a request through the URL sources from index on; past the last source, DEFAULT answers.
 */
public class UrlChain {
    private final List<? extends UrlSource> sources;
    private final SelectRequest request;
    private final int index;

    public UrlChain(List<? extends UrlSource> sources, SelectRequest request, int index) {
        this.sources = sources;
        this.request = request;
        this.index = index;
    }

    public SelectedUrl select(SelectRequest request) {
        if (sources == null || index >= sources.size()) {
            return UrlSource.DEFAULT.select(request, this);
        }
        return sources.get(index).select(request, new UrlChain(sources, request, index + 1));
    }

    public SelectRequest getRequest() {
        return request;
    }
}
