// Stand-in for the video engine SDK: receives the engine's log lines.
package com.ss.ttvideoengine.utils;

public interface TTVideoEngineLogListener {
    void consoleLog(String s);
}
