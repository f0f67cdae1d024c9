// Stand-in for the player kit SDK: SessionManager.
package com.ss.android.ugc.playerkit.session;

public class SessionManager {
}
