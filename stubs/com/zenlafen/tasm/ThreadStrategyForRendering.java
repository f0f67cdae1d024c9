// Stand-in for the Lynx engine's rendering thread choices.
package com.zenlafen.tasm;

public enum ThreadStrategyForRendering { ALL, MOST, PART, MULTI }
