// Stand-in for the Forest resource loader's request model.
package com.bytedance.forest.model;

import android.net.Uri;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {
    private final String url;
    private ChannelBundle channelBundle;
    private Map<String, Object> customParams = new HashMap<>();
    private String tag = "";
    private String resourceType = "";
    private List<FetchSource> fetchers = new ArrayList<>();
    private boolean async;
    private boolean forceOffline;
    private StringValue configSource = StringValue.LOCAL;
    private String cacheKey;
    private Map<String, String> headers;
    private boolean cdnOnly;
    private boolean memoryEnabled = true;
    private boolean cdnEnabled = true;
    private int policy;
    private boolean sync;
    private String groupId = "";
    private boolean priority;

    public Request(String url) { this.url = url; }
    public Request(Uri uri) { this(uri.toString()); }

    public String getUrl() { return url; }
    public ChannelBundle getChannelBundle() { return channelBundle; }
    public void setChannelBundle(ChannelBundle v) { channelBundle = v; }
    public Map<String, Object> getCustomParams() { return customParams; }
    public void setCustomParams(Map<String, Object> v) { customParams = v; }
    public String getTag() { return tag; }
    public void setTag(String v) { tag = v; }
    public String getResourceType() { return resourceType; }
    public void setResourceType(String v) { resourceType = v; }
    public List<FetchSource> getFetchers() { return fetchers; }
    public void setFetchers(List<FetchSource> v) { fetchers = v; }
    public boolean isAsync() { return async; }
    public void setAsync(boolean v) { async = v; }
    public boolean getForceOffline() { return forceOffline; }
    public void setForceOffline(boolean v) { forceOffline = v; }
    public StringValue getConfigSource() { return configSource; }
    public void setConfigSource(StringValue v) { configSource = v; }
    public String getCacheKey() { return cacheKey; }
    public void setCacheKey(String v) { cacheKey = v; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> v) { headers = v; }
    public boolean getCdnOnly() { return cdnOnly; }
    public void setCdnOnly(boolean v) { cdnOnly = v; }
    public boolean getMemoryEnabled() { return memoryEnabled; }
    public void setMemoryEnabled(boolean v) { memoryEnabled = v; }
    public boolean getCdnEnabled() { return cdnEnabled; }
    public void setCdnEnabled(boolean v) { cdnEnabled = v; }
    public int getPolicy() { return policy; }
    public void setPolicy(int v) { policy = v; }
    public boolean getSync() { return sync; }
    public void setSync(boolean v) { sync = v; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String v) { groupId = v; }
    public boolean isPriority() { return priority; }
    public void setPriority(boolean v) { priority = v; }
    public boolean isMemoryCache() { return memoryEnabled; }

    @Override
    public String toString() {
        return "Request(url=" + url + ", channelBundle=" + channelBundle + ", fetchers=" + fetchers + ")";
    }
}
