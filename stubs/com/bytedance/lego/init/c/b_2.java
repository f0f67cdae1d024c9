// Stand-in for the init framework's task base: a startup task is a Runnable that the scheduler creates by name.
package com.bytedance.lego.init.c;

public abstract class b_2 implements Runnable {
    @Override
    public abstract void run();
}
