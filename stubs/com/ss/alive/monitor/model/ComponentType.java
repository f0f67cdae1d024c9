// Stand-in for the keep-alive monitor's component kinds, each with the system-service method that starts it.
package com.ss.alive.monitor.model;

public enum ComponentType {
    START_ACTIVITY("startActivity"),
    START_SERVICE("startService"),
    BIND_SERVICE("bindService"),
    SEND_BROADCAST("broadcastIntent"),
    PROVIDER_GET_TYPE("getType"),
    PROVIDER_QUERY("getContentProvider");

    public final String methodName;

    ComponentType(String methodName) {
        this.methodName = methodName;
    }

    public static boolean isWatched(String methodName) {
        for (ComponentType type : values()) {
            if (type.methodName.equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
