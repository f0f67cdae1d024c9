/*
 * Maps an integer transition type to an enter/exit animation pair for moving forward to a screen
 * or back from it, then applies that pair. Both methods return early on a null activity. An
 * SSActivity receives the pair through its own overrideTransition, and any other activity uses
 * overridePendingTransition.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.app.Activity;

import com.ss.android.sdk.activity.SSActivity;
import com.ss.android.ugc.aweme.R;

/**
 * Some useful transitions be defined as static variables.
 */

public class ActivityTransitions {

    public static final int openEnterAnim = R.anim.bf;
    public static final int openExitAnim = R.anim.bm;

    public static final int closeEnterAnim = R.anim.bh;
    public static final int closeExitAnim = R.anim.bl;

    public static final int backEnterAnim = R.anim.bg;
    public static final int backExitAnim = R.anim.bn;

    public static final int swipeEnterAnim = R.anim.bi;
    public static final int swipeExitAnim = R.anim.bk;

    public static final int fadeInAnim = R.anim.ak;
    public static final int fadeOutAnim = R.anim.al;

    public static void applyForwardTransition(Activity activity, int transitionType) {
        if (activity == null) {
            return;
        }
        // A zero resource id means no animation for that side, so type 1 disables both sides and
        // type 3 animates only one.
        int enterAnim = 0;
        int exitAnim = 0;

        switch (transitionType) {
            // Type 0 and unknown types use the close pair when moving forward, and type 4 uses the
            // open pair; for example, type 2 gives swipeEnterAnim and swipeExitAnim.
            case 0:
                enterAnim = closeEnterAnim;
                exitAnim = closeExitAnim;
                break;

            case 3:
                // Only the incoming screen fades; the outgoing one keeps exit id 0 and has no
                // animation.
                enterAnim = fadeInAnim;
                break;

            case 4:
                enterAnim = openEnterAnim;
                exitAnim = openExitAnim;
                break;

            case 2:
                enterAnim = swipeEnterAnim;
                exitAnim = swipeExitAnim;
                break;

            case 1:
                // no animation
                break;

            default:
                enterAnim = closeEnterAnim;
                exitAnim = closeExitAnim;
        }

        if (activity instanceof SSActivity) {
            ((SSActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void applyBackTransition(Activity activity, int transitionType) {
        if (activity == null) {
            return;
        }
        int enterAnim = 0;
        int exitAnim = 0;

        switch (transitionType) {
            // Back mirrors forward: type 0 and unknown types use the open pair, type 4 the close
            // pair, and type 2 the back pair.
            case 0:
                enterAnim = openEnterAnim;
                exitAnim = openExitAnim;
                break;

            case 3:
                // Only the leaving screen fades, matching the fade-in that type 3 uses when moving
                // forward.
                exitAnim = fadeOutAnim;
                break;

            case 4:
                enterAnim = closeEnterAnim;
                exitAnim = closeExitAnim;
                break;

            case 2:
                enterAnim = backEnterAnim;
                exitAnim = backExitAnim;
                break;

            case 1:
                // no animation
                break;

            default:
                enterAnim = openEnterAnim;
                exitAnim = openExitAnim;
        }

        if (activity instanceof SSActivity) {
            ((SSActivity) activity).overrideTransition(enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
