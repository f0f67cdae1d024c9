package com.ss.android.ugc.aweme.video.preload;

/**
 * The preload engine's start-up entry under the short names the start-up code uses: l.b().b()
 * starts the engine.
 */
public final class l {
    private l() {
    }

    public static Starter b() {
        return Starter.INSTANCE;
    }

    public static final class Starter {
        private static final Starter INSTANCE = new Starter();

        public void b() {
            PreloadEngineInitializer.getInstance().init();
        }
    }
}
