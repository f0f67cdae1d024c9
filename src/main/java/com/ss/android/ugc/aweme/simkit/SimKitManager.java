package com.ss.android.ugc.aweme.simkit;

public class SimKitManager {
}
