// Stand-in for the Lynx engine: maps a tag name to the UI and shadow node that render it.
package com.zenlafen.tasm.behavior;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class Behavior {
    private final String name;

    public Behavior(String name) { this.name = name; }

    public String getName() { return name; }

    public LynxUI<?> createUI(LynxContext context) { return null; }

    public ShadowNode createShadowNode() { return null; }
}
