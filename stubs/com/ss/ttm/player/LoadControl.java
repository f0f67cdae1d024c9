// Stand-in for the video engine's player core: LoadControl.
package com.ss.ttm.player;

public class LoadControl {
}
