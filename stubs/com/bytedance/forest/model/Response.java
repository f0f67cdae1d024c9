// Stand-in for the Forest resource loader's response model.
package com.bytedance.forest.model;

import java.util.HashMap;
import java.util.Map;

public class Response {
    private final Request request;
    private TimeRecorder timeRecorder;
    private final Map<String, Object> stats = new HashMap<>();
    private boolean success;
    private boolean useCache;
    private String filePath;
    private ResourceFrom from;
    private long version;
    private boolean canceled;
    private String memoryKey = "";
    private final ErrorRecorder errorRecorder = new ErrorRecorder();
    private final RequestConfig requestConfig = new RequestConfig(1, false);

    public Response(Request request) { this.request = request; }

    public Request getRequest() { return request; }
    public TimeRecorder getTimeRecorder() { return timeRecorder; }
    public void setTimeRecorder(TimeRecorder v) { timeRecorder = v; }
    public Map<String, Object> getStats() { return stats; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean v) { success = v; }
    public boolean isUseCache() { return useCache; }
    public void setUseCache(boolean v) { useCache = v; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String v) { filePath = v; }
    public ResourceFrom getFrom() { return from; }
    public void setFrom(ResourceFrom v) { from = v; }
    public long getVersion() { return version; }
    public void setVersion(long v) { version = v; }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean v) { canceled = v; }
    public String getMemoryKey() { return memoryKey; }
    public void setMemoryKey(String v) { memoryKey = v; }
    public ErrorRecorder getErrorRecorder() { return errorRecorder; }
    public RequestConfig getRequestConfig() { return requestConfig; }

    /** The source this response came from, in lower case ("unknown" before any). */
    public String sourceType() { return from == null ? "unknown" : from.name().toLowerCase(); }

    /** What the memory cache held under the key: the file the cached response points at. */
    public String memoryValue(String key) { return key == null || key.isEmpty() ? filePath : key + ":" + filePath; }

    @Override
    public String toString() {
        return "Response(url=" + request.getUrl() + ", isSuccess=" + success + ", from=" + from + ", filePath=" + filePath + ")";
    }
}
