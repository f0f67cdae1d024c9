// Stand-in for the device-register SDK's common-parameter level: L0 is the basic set, L1 adds the extra params.
package com.bytedance.bdinstall;

public enum am {
    L0,
    L1
}
