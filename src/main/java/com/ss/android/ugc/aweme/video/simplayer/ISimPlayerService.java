/*
 * Declares the service that creates sim players and holds the settings they share. The static get
 * looks up SERVICE_NAME through ServiceManager. Any result that is not an ISimPlayerService, null
 * included, falls back to one shared TTSimPlayerServiceImpl. Default methods map aliases onto the
 * abstract methods, and the bitrate observer comes from one SimPlayer shared by every service.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;
import com.ss.android.ugc.aweme.video.simplayer.tt.TTSimPlayerServiceImpl;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The sim player service: makes sim players and holds what they share (engine log, executor,
 * power and thermal strategy, the bitrate observer). The service registered under
 * "sim_player_service_tt" is used, else the TT service.
 */
public interface ISimPlayerService {
    String SERVICE_NAME = "sim_player_service_tt";

    interface LogListener {
        void onLog(String msg);
    }

    interface SimPlayerListener extends LogListener {
    }

    interface BitrateObserver {
        boolean isEnabled();

        void onBitratesSorted(List<PlayerModel.Definition> definitions);
    }

    final class Companion {
        /**
         * Created once, when Companion is first used, so every failed lookup returns this same
         * instance.
         */
        private static final ISimPlayerService DEFAULT = new TTSimPlayerServiceImpl();
        /**
         * The default getSimPlayer returns this one instance, so services that keep that default
         * share its stored sorted lists.
         */
        private static final SimPlayer SIM_PLAYER = new SimPlayer();

        private Companion() {
        }

        public static ISimPlayerService get() {
            Object service = ServiceManager.getService(SERVICE_NAME);
            return service instanceof ISimPlayerService ? (ISimPlayerService) service : DEFAULT;
        }
    }

    static ISimPlayerService get() {
        return Companion.get();
    }

    boolean isEngineReady();

    void setPlayerThreadPoolExecutor(ExecutorService playerThreadPoolExecutor);

    void setLogListener(LogListener listener);

    IPowerThermalStrategy getPowerThermalStrategy();

    ISimPlayer createSimPlayer(boolean enableThreadSafe, boolean adaptiveFormat);

    default void consoleLog(String s) {
    }

    default boolean isEnabled() {
        return true;
    }

    default void setExecutor(ExecutorService executor) {
        setPlayerThreadPoolExecutor(executor);
    }

    default SimPlayer getSimPlayer() {
        return Companion.SIM_PLAYER;
    }

    default BitrateObserver getBitrateObserver() {
        // Each call makes a new observer object, but all of them write into the same SimPlayer's
        // stored definition list.
        return getSimPlayer().definitionObserver();
    }

    default IPowerThermalStrategy getStatus() {
        return getPowerThermalStrategy();
    }
}
