// Stand-in for the platform SDK's start stages.
package com.bytedance.platform.godzilla.c;

public enum d_2 {
    REGISTER_EXCEPTION,
    APP_ATTACH,
    APP_ONCREATE
}
