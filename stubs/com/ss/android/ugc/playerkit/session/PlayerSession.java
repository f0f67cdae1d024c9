// Stand-in for the player kit SDK: PlayerSession.
package com.ss.android.ugc.playerkit.session;

public class PlayerSession {
}
