// Stand-in for the image loader SDK's request priority.
package com.bytedance.lighten.core;

public enum q {
  LOW, MEDIUM, HIGH
}
