// Stand-in for the player SDK: AccelerateContract.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.contract;

public interface AccelerateContract {
}
