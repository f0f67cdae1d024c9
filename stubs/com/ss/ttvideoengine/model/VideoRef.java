// Stand-in for the video engine SDK: VideoRef.
package com.ss.ttvideoengine.model;

public class VideoRef {
}
