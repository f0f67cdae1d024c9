// Stand-in for the video engine SDK: VideoInfo.
package com.ss.ttvideoengine.model;

public class VideoInfo {
}
