// Stand-in for the Lynx engine's view builder: keeps the behaviors and modules it is given.
package com.zenlafen.tasm;

import android.content.Context;
import com.zenlafen.tasm.behavior.Behavior;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LynxViewBuilder {
    private final List<Behavior> behaviors = new ArrayList<>();
    private final Map<String, Class<?>> modules = new HashMap<>();
    private final Map<String, Object> resourceProviders = new HashMap<>();

    public LynxViewBuilder addBehaviors(List<? extends Behavior> list) {
        behaviors.addAll(list);
        return this;
    }

    /**
     * The params are ignored, while Lynx passes them to the module.
     */
    public LynxViewBuilder registerModule(String name, Class<?> module, Object params) {
        modules.put(name, module);
        return this;
    }

    /**
     * These five ignore their argument, while Lynx applies each setting to the views it builds.
     */
    public LynxViewBuilder setThreadStrategyForRendering(ThreadStrategyForRendering strategy) { return this; }
    public LynxViewBuilder setPresetMeasuredSpec(int widthSpec, int heightSpec) { return this; }
    public LynxViewBuilder setFontScale(float scale) { return this; }
    public LynxViewBuilder setEnableLayoutSafepoint(boolean enable) { return this; }
    public LynxViewBuilder setEnableCreateViewAsync(boolean enable) { return this; }

    public LynxViewBuilder setResourceProvider(String key, Object provider) {
        resourceProviders.put(key, provider);
        return this;
    }

    public LynxView build(Context context) {
        List<Behavior> all = new ArrayList<>(LynxEnv.inst().getBehaviors());
        all.addAll(behaviors);
        return new LynxView(context, all);
    }
}
