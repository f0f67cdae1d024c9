// Stand-in for the device-register SDK's extra-params provider: extra common params for a level.
package com.bytedance.bdinstall;

import java.util.HashMap;

public interface aa {
    HashMap<String, String> a(am level);
}
