// Stand-in for the on-device ML model SDK: a model loaded through the loader that StringValue was initialised with; no inference runs here.
package com.ss.android.ml;

public class MlModel {
    private final MlModelConfig config;
    private volatile byte[] data;

    public MlModel(MlModelConfig config) {
        this.config = config;
    }

    /** Loads the model file on the configured executor; a missing loader or file leaves it unloaded. */
    public MlModel load() {
        final UrlValue env = StringValue.getEnvironment();
        if (env == null || config == null || !config.isEnabled()) {
            return this;
        }
        Runnable task = () -> {
            try {
                byte[] bytes = env.modelLoader == null ? null : env.modelLoader.load(config.getModelPath());
                boolean ok = bytes != null && (env.modelChecker == null
                        || env.modelChecker.check(config.getModelId(), "path", config.getModelPath()));
                data = ok ? bytes : null;
                if (env.stateReporter != null) {
                    env.stateReporter.report(config.getModelId(), ok ? 1 : 0, ok ? "loaded" : "invalid");
                }
            } catch (Exception e) {
                if (env.stateReporter != null) {
                    env.stateReporter.report(config.getModelId(), 0, String.valueOf(e));
                }
            }
        };
        if (env.executor != null) {
            env.executor.execute(task);
        } else {
            task.run();
        }
        return this;
    }

    public boolean isLoaded() {
        return data != null;
    }

    public MlModelConfig getConfig() {
        return config;
    }
}
