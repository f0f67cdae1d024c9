/*
 * Holds the one address events are sent to. createDefault wraps DEFAULT_SEND_URI, and InitConfig
 * starts with that until setUriConfig replaces it.
 */
package com.bytedance.applog;

/** Where the tracker sends its events. */
public class UriConfig {
    public static final String DEFAULT_SEND_URI = "https://log.service.example/service/2/app_log/";

    private final String sendUri;

    public UriConfig(String sendUri) {
        this.sendUri = sendUri;
    }

    public static UriConfig createDefault() {
        return new UriConfig(DEFAULT_SEND_URI);
    }

    public String getSendUri() {
        return sendUri;
    }
}
