/*
 * Declares an empty, final class with no fields or methods.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

public final class ResolutionSwitchMap {
}
