/*
 * Pairs its own MockSource, separate from the one AbConfig holds directly, with a volatile ready
 * flag that starts false.
 */
package com.bytedance.ies.abmock;

/**
 * 客户端实验的调试值来源
 */
public class ExpMockSource {
    private final MockSource source = new MockSource();
    private volatile boolean ready;

    public MockSource getSource() {
        return source;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
