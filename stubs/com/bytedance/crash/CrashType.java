// Stand-in for the crash SDK's crash kinds.
package com.bytedance.crash;

public enum CrashType {
    JAVA,
    LAUNCH,
    NATIVE,
    ANR,
    ALL
}
