// Stand-in for the Lynx extra elements library: the layout node of the inline truncation element.
package com.bytedance.ies.xelement.text.inlinetruncation;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTruncationShadowNode extends ShadowNode {
}
