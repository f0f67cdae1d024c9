// Stand-in for the activity base library's slide-back setup: keeps the factory of the slide-back
// helper that the host's activities use.
package com.bytedance.android.gaia;

import androidx.appcompat.app.AppCompatActivity;
import com.bytedance.android.gaia.activity.slideback.d_2;
import kotlin.jvm.functions.Function1;

public class a_2 {
    public static final a_2 b = new a_2();

    private Function1<AppCompatActivity, d_2> factory;

    public void a(Function1<AppCompatActivity, d_2> factory) {
        this.factory = factory;
    }

    /** The slide-back helper for an activity, or null without a factory. */
    public d_2 a(AppCompatActivity activity) {
        return factory == null ? null : factory.invoke(activity);
    }
}
