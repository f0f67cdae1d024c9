// Stand-in for the Lynx extra elements library: the layout node of the inline text element.
package com.bytedance.ies.xelement.text.inlinetext;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTextShadowNode extends ShadowNode {
}
