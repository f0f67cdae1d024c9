package com.ss.android.ugc.aweme.simkit.config.builder;

public class SimKitConfigBuilder {
}
