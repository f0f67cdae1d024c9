// Stand-in for the router SDK's intent guard: a copy of an intent whose extra reads never throw.
package com.bytedance.router;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public class IntentProxy extends Intent {
    private IntentProxy(Intent intent) {
        super(intent);
    }

    public static boolean isProxied(Intent intent) {
        return intent instanceof IntentProxy;
    }

    public static Intent proxy(Intent intent) {
        return intent == null || intent instanceof IntentProxy ? intent : new IntentProxy(intent);
    }

    @Override
    public String getStringExtra(String name) {
        try { return super.getStringExtra(name); } catch (RuntimeException e) { return failed(name, e, null); }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try { return super.getIntExtra(name, defaultValue); } catch (RuntimeException e) { return failed(name, e, defaultValue); }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try { return super.getLongExtra(name, defaultValue); } catch (RuntimeException e) { return failed(name, e, defaultValue); }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try { return super.getBooleanExtra(name, defaultValue); } catch (RuntimeException e) { return failed(name, e, defaultValue); }
    }

    @Override
    public Serializable getSerializableExtra(String name) {
        try { return super.getSerializableExtra(name); } catch (RuntimeException e) { return failed(name, e, null); }
    }

    @Override
    public Bundle getExtras() {
        try { return super.getExtras(); } catch (RuntimeException e) { return failed("extras", e, null); }
    }

    private static <T> T failed(String name, RuntimeException e, T fallback) {
        Log.w(h.TAG, "bad intent extra " + name, e);
        return fallback;
    }
}
