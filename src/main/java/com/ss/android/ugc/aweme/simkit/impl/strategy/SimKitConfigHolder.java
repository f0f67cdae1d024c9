package com.ss.android.ugc.aweme.simkit.impl.strategy;

public class SimKitConfigHolder {
}
