// Stand-in for the simkit player SDK: SimApiImpl.
package com.ss.android.ugc.aweme.simkit.impl.simapi;

public class SimApiImpl {
}
