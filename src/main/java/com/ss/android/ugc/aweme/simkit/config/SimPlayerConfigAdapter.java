package com.ss.android.ugc.aweme.simkit.config;

public class SimPlayerConfigAdapter {
}
