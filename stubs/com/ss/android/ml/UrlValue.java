// Stand-in for the on-device ML model SDK: the environment models load with, made by its Builder.
package com.ss.android.ml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

public class UrlValue {
    public interface ModelChecker {
        boolean check(String model, String key, String value);
    }

    public interface JsonParser {
        <T> T parse(String json, Type typeOfT) throws FileNotFoundException;
    }

    public interface StateReporter {
        void report(String model, int state, String message);
    }

    public interface ModelLoader {
        byte[] load(String path) throws IOException;
    }

    final String modelPath;
    final ModelChecker modelChecker;
    final JsonParser jsonParser;
    final StateReporter stateReporter;
    final ModelLoader modelLoader;
    final ExecutorService executor;

    private UrlValue(Builder b) {
        modelPath = b.modelPath;
        modelChecker = b.modelChecker;
        jsonParser = b.jsonParser;
        stateReporter = b.stateReporter;
        modelLoader = b.modelLoader;
        executor = b.executor;
    }

    public static class Builder {
        private String modelPath;
        private ModelChecker modelChecker;
        private JsonParser jsonParser;
        private StateReporter stateReporter;
        private ModelLoader modelLoader;
        private ExecutorService executor;

        public Builder setModelPath(String modelPath) { this.modelPath = modelPath; return this; }
        public Builder setModelChecker(ModelChecker modelChecker) { this.modelChecker = modelChecker; return this; }
        public Builder setJsonParser(JsonParser jsonParser) { this.jsonParser = jsonParser; return this; }
        public Builder setStateReporter(StateReporter stateReporter) { this.stateReporter = stateReporter; return this; }
        public Builder setModelLoader(ModelLoader modelLoader) { this.modelLoader = modelLoader; return this; }
        public Builder setExecutor(ExecutorService executor) { this.executor = executor; return this; }

        public UrlValue build() {
            return new UrlValue(this);
        }
    }
}
