// Stand-in for the update SDK's dialog contract: whether the dialog is showing.
package com.ss.android.update;

public interface h {
    boolean e();
}
