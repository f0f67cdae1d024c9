// Stand-in for the Lynx engine: the layout node of a page element.
package com.zenlafen.tasm.behavior.shadow;

public class ShadowNode {
}
