// Stand-in for the keep-alive monitor's record of one start of another app's component.
package com.ss.alive.monitor.model;

public class ComponentStartEvent {
    public ComponentType type;
    public long timestamp;
    public boolean background;
    public String targetPackage;
    public String target;
    public String channel;
    public String callStack;

    public void setType(ComponentType type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setStackTrace(StackTraceElement[] elements, String callStack) {
        this.callStack = callStack;
    }

    @Override
    public String toString() {
        return type + " " + target + (background ? " (background)" : "");
    }
}
