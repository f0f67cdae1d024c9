// Stand-in for the video engine SDK: TTVideoEngine.
package com.ss.ttvideoengine;

public class TTVideoEngine {
}
