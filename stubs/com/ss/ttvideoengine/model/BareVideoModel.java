// Stand-in for the video engine SDK: BareVideoModel.
package com.ss.ttvideoengine.model;

public class BareVideoModel {
}
