// Stand-in for the player kit SDK: Session.
package com.ss.android.ugc.playerkit.session;

public class Session {
}
