// Stand-in for the image loader SDK's cache event callbacks (handed in at init; the stand-in keeps no disk cache to report).
package com.bytedance.lighten.core;

public interface a_2 {
}
