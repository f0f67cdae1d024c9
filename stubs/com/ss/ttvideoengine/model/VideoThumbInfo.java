// Stand-in for the video engine SDK: VideoThumbInfo.
package com.ss.ttvideoengine.model;

public class VideoThumbInfo {
}
