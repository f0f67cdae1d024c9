// Stand-in for the video engine SDK: VideoModel.
package com.ss.ttvideoengine.model;

public class VideoModel {
}
