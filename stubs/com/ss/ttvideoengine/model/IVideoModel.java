// Stand-in for the video engine SDK: IVideoModel.
package com.ss.ttvideoengine.model;

public interface IVideoModel {
}
