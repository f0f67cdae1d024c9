// Stand-in for the video engine SDK: BareVideoInfo.
package com.ss.ttvideoengine.model;

public class BareVideoInfo {
}
