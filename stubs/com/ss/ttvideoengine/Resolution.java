// Stand-in for the video engine SDK: Resolution.
package com.ss.ttvideoengine;

public enum Resolution {
}
