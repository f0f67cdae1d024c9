// Stand-in for the offline-resource SDK's update listener type.
package com.bytedance.geckox.listener;

public interface CheckUpdateListener {
}
