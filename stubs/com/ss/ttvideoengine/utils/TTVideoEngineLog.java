// Stand-in for the video engine SDK: TTVideoEngineLog.
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
}
