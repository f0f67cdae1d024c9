/*
 * Supplies preload strategies, by default a list holding one Strategy with its default limits.
 * Strategy is a plain value holder with only getters, so its limits are fixed once it is
 * constructed.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import java.util.ArrayList;
import java.util.List;

public interface PreloadStrategies {
    default List<Strategy> getStrategies() {
        return defaultStrategies();
    }

    /**
     * Builds a new mutable list on each call, so a caller that changes it does not affect later
     * calls.
     */
    static List<Strategy> defaultStrategies() {
        List<Strategy> strategies = new ArrayList<>();
        strategies.add(new Strategy());
        return strategies;
    }

    class Strategy {
        /**
         * The no-argument defaults are at most 100, at least 0, concurrency 5 and maxBytes 819200.
         */
        private int maxCount = 100;
        private int minCount = 0;
        private int concurrency = 5;
        private int maxBytes = 819200;

        public int getMaxCount() {
            return maxCount;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getConcurrency() {
            return concurrency;
        }

        public int getMaxBytes() {
            return maxBytes;
        }

        public Strategy() {
        }

        public Strategy(int maxCount, int minCount, int concurrency, int maxBytes) {
            this.maxCount = maxCount;
            this.minCount = minCount;
            this.concurrency = concurrency;
            this.maxBytes = maxBytes;
        }
    }
}
