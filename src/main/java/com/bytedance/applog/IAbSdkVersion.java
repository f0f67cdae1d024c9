package com.bytedance.applog;

/** Supplies the experiment versions that the user is in. */
public interface IAbSdkVersion {
    String getAbSdkVersion(String userId);
}
