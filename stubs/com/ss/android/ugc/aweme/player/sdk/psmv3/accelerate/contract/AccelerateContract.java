// Stand-in for the play session SDK: the contract of an accelerated (pre-created, pre-rendered) play control.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.contract;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerPool;
import com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result.PlayResult;
import com.ss.android.ugc.aweme.player.sdk.psmv3.session.PlaySessionResult;
import com.ss.android.ugc.playerkit.model.PlayItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AccelerateContract {
    interface Control {
        void release();

        void setPlayerCreateCallback(PlayerPool playerCreateCallback);

        PlayResult preRender(PlayItem prepareData, BitrateSelectListener bitrateSelectListener);

        PlayResult play(PlaySessionResult sessionResult, PlayItem prepareData, OnUIPlayListener listener, Function0<Unit> clean);
    }
}
