// Stand-in for the video engine SDK: TTVideoEngineLogListener.
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLogListener {
}
