package com.bytedance.ies.abmock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 调试时手动设定的实验/配置值；未打开时不提供任何值
 */
public class MockSource {
    private final Map<String, Object> mocks = new ConcurrentHashMap<>();
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Object getMock(String key) {
        return key == null || !active ? null : mocks.get(key);
    }

    public void putMock(String key, Object value) {
        if (value == null) {
            mocks.remove(key);
        } else {
            mocks.put(key, value);
        }
    }
}
