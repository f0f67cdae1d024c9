// Stand-in for the captcha SDK's verify request of a scene.
package com.bytedance.bdturing.g.a;

public class j extends a_2 {
    public final String scene;

    public j(String scene) {
        this.scene = scene;
    }
}
