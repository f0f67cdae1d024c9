// Stand-in for the sync SDK's listener of synced data.
package com.bytedance.sync.a;

public interface i {
}
