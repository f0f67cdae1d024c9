// Stand-in for the simkit player SDK: SimPlayContext.
package com.ss.android.ugc.aweme.simkit.impl.core;

public class SimPlayContext {
}
