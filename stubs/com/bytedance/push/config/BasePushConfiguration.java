// Stand-in for the push SDK's app configuration, which the app subclasses (com.bytedance.push.BDPushConfiguration).
package com.bytedance.push.config;

import android.app.Application;

import com.bytedance.push.frontier.FrontierMode;
import com.bytedance.push.interfaces.OnPushClickListener;
import com.bytedance.push.interfaces.PushEventSender;

public abstract class BasePushConfiguration {
    protected final Application application;

    public BasePushConfiguration(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public abstract PushEventSender getEventSender();

    public abstract PushBaseConfiguration getBDPushBaseConfiguration();

    public OnPushClickListener getOnPushClickListener() {
        return null;
    }

    public FrontierMode getFrontierMode() {
        return null;
    }

    public boolean enableAutoStart() {
        return true;
    }
}
