/*
 * Immutable key-value pair delivered to DataCenter observers. getValue casts the value to whatever
 * type the caller assigns it to, so a mismatch throws ClassCastException at that assignment.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.annotation.NonNull;

public class DataEvent {
    private String key;
    private Object value;

    @NonNull
    public String getKey() {
        return key;
    }

    public <T extends Object> T getValue() {
        if (value == null) {
            return null;
        }
        return (T) value;
    }

    public DataEvent(@NonNull String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
