// Stand-in for the Lynx engine's environment (a renderer): keeps the registered behaviors and the
// canvas provider; the first use runs the app's lazy initializer.
package com.zenlafen.tasm;

import com.zenlafen.tasm.behavior.Behavior;
import java.util.ArrayList;
import java.util.List;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private final List<Behavior> behaviors = new ArrayList<>();
    private Object canvasProvider;

    public static LynxEnv inst() {
        LynxEnvLazyInitializer.runOnce();
        return INSTANCE;
    }

    public String getLynxVersion() {
        return "2.0.0-standin";
    }

    public void setCanvasProvider(Object provider) {
        canvasProvider = provider;
    }

    public Object getCanvasProvider() {
        return canvasProvider;
    }

    public synchronized void addBehaviors(List<? extends Behavior> list) {
        for (Behavior b : list) {
            if (!behaviors.contains(b)) behaviors.add(b);
        }
    }

    public synchronized List<Behavior> getBehaviors() {
        return new ArrayList<>(behaviors);
    }
}
