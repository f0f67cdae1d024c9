// Stand-in for the player SDK: playResult.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result;

public class playResult {
}
