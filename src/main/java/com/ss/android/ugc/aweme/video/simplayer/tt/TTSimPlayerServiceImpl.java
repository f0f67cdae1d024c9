/*
 * Implements ISimPlayerService on top of TTVideoEngine's static API. The readiness check, thread
 * pool and log hookup go straight to the engine. The power and thermal strategy is the shared
 * singleton, and each new player comes from a fresh TTSimPlayerBuilder.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.video.simplayer.IPowerThermalStrategy;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener;

import java.util.concurrent.ExecutorService;

public class TTSimPlayerServiceImpl implements ISimPlayerService {

  @Override
  public boolean isEngineReady() {
    return TTVideoEngine.dataLoaderIsRunning() && TTVideoEngine.getGearStrategyConfig()
        != null && TTVideoEngine.isStrategyCenterRunning();
  }

  @Override
  public void setPlayerThreadPoolExecutor(ExecutorService playerThreadPoolExecutor) {
    TTVideoEngine.setPlayerThreadPoolExecutor(playerThreadPoolExecutor);
  }

  @Override
  public void setLogListener(final ISimPlayerService.LogListener listener) {
    // A null listener registers nothing. Otherwise each engine console log line is forwarded to
    // onLog unchanged.
    if (listener != null) {
      TTVideoEngineLog.setListener(new TTVideoEngineLogListener() {
        @Override
        public void consoleLog(String s) {
          listener.onLog(s);
        }
      });
    }
  }

  @Override
  public IPowerThermalStrategy getPowerThermalStrategy() {
    return PowerThermalStrategy.getInstance();
  }


  @Override
  public ISimPlayer createSimPlayer(boolean mEnableThreadSafe, boolean adaptiveFormat) {
    return new TTSimPlayerBuilder()
        .setEnableThreadSafe(mEnableThreadSafe)
        .setAdaptiveFormat(adaptiveFormat).createPlayer();
  }
}
