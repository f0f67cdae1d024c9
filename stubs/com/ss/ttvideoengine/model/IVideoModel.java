// Stand-in for the video engine SDK: a video model the engine can play.
package com.ss.ttvideoengine.model;

public interface IVideoModel {
    String getVideoRefStr(int key);
}
