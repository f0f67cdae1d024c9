// Stand-in for the Lynx extra elements library: the layout node of the text element.
package com.bytedance.ies.xelement.text.text;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class LynxTextShadowNode extends ShadowNode {
}
