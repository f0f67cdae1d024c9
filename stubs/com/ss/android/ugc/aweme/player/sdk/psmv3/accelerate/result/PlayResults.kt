// Stand-in for the play session SDK: builds a PlayResult; with no session it is an empty result.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result

import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySession

fun playResult(session: PlaySession? = null, onHit: (() -> Unit)? = null): PlayResult = PlayResult(session, onHit)
