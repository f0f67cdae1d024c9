/*
 * Carries one monitoring event (a name, a level, optional extra, log and metric JSON, and a
 * sampled flag) from whoever builds it to whatever reads it through the getters. Instances come
 * from builder(), chained setters and then build(), which copies the builder's current values into
 * the event.
 */
package com.bytedance.services.apm.api;

import org.json.JSONObject;

public class ApmEvent {
    private String eventName;

    private JSONObject extra;
    private int level;

    private JSONObject logs;

    private JSONObject metrics;
    private boolean sampled;

    public String getEventName() {
        return this.eventName;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public JSONObject getMetrics() {
        return this.metrics;
    }

    public int getLevel() {
        return this.level;
    }

    public JSONObject getLogs() {
        return this.logs;
    }

    public boolean isSampled() {
        return this.sampled;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies references, not contents, so changing a JSONObject after passing it to the builder
     * also changes what this event returns.
     */
    public ApmEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.level = builder.level;
        this.extra = builder.extra;
        this.metrics = builder.metrics;
        this.logs = builder.logs;
        this.sampled = builder.sampled;
    }

    /**
     * Only eventName, extra and sampled can be set here, so events built this way keep level 0 and
     * null logs and metrics.
     */
    public static final class Builder {
        private String eventName;

        private JSONObject extra;
        private int level;

        private JSONObject logs;

        private JSONObject metrics;
        private boolean sampled;

        /**
         * Private, so builder() is the only way for outside code to get a builder.
         */
        private Builder() {
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events that share the same extra object.
         */
        public ApmEvent build() {
            return new ApmEvent(this);
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSampled(boolean sampled) {
            this.sampled = sampled;
            return this;
        }
    }
}
