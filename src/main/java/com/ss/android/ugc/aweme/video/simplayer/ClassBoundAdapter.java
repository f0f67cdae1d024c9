package com.ss.android.ugc.aweme.video.simplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The extra components a sim player is built with, looked up by their class.
 */
public class ClassBoundAdapter {
    private final List<Object> components;

    private ClassBoundAdapter(List<Object> components) {
        this.components = components;
    }

    /** The first component that is an instance of type, or null. */
    public <T> T get(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    public List<Object> getComponents() {
        return Collections.unmodifiableList(components);
    }

    public static class Builder {
        private final List<Object> components = new ArrayList<>();

        public Builder setComponents(List<?> list) {
            components.clear();
            if (list != null) {
                components.addAll(list);
            }
            return this;
        }

        public ClassBoundAdapter build() {
            return new ClassBoundAdapter(new ArrayList<>(components));
        }
    }
}
