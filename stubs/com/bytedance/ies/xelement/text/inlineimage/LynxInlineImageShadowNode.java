// Stand-in for the Lynx extra elements library: the layout node of the inline image element.
package com.bytedance.ies.xelement.text.inlineimage;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class LynxInlineImageShadowNode extends ShadowNode {
}
