// Stand-in for the init framework's named task base: the same contract as the plain task base.
package com.bytedance.lego.init.task;

import com.bytedance.lego.init.c.b_2;

public abstract class BaseInitTask extends b_2 {
}
