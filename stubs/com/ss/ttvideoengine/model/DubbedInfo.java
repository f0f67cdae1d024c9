// Stand-in for the video engine SDK: DubbedInfo.
package com.ss.ttvideoengine.model;

public class DubbedInfo {
}
