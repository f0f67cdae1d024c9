// Stand-in for the init framework's task node: one row of the startup table.
package com.bytedance.lego.init.model;

import java.util.List;

public class TaskDescriptor {
    public final String taskId;
    public final boolean isUIThread;
    public final float priority;
    public final List<String> processes;
    public final List<String> endEvents;
    public final List<String> prerequisiteEvents;
    public final List<String> dependentEvents;
    public final String className;

    public TaskDescriptor(String taskId, boolean isUIThread, float priority, List<String> processes,
                          List<String> endEvents, List<String> prerequisiteEvents,
                          List<String> dependentEvents, String className) {
        this.taskId = taskId;
        this.isUIThread = isUIThread;
        this.priority = priority;
        this.processes = processes;
        this.endEvents = endEvents;
        this.prerequisiteEvents = prerequisiteEvents;
        this.dependentEvents = dependentEvents;
        this.className = className;
    }

    @Override
    public String toString() {
        return taskId + "(" + className + ")";
    }
}
