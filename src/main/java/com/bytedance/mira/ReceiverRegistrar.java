/*
 * Registers BroadcastReceivers, with or without an IntentFilter; MiraManager exposes a list of
 * these registrars.
 */
package com.bytedance.mira;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public interface ReceiverRegistrar {

    void registerReceiver(final BroadcastReceiver pluginReceiver, final IntentFilter filter);

    void registerReceiver(final BroadcastReceiver pluginReceiver);

}
