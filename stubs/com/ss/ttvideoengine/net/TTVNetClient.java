// Stand-in for the video engine SDK: TTVNetClient.
package com.ss.ttvideoengine.net;

public class TTVNetClient {
}
