package com.bytedance.applog;

/** Supplies the kind of user that is signed in. */
public interface IOdinUserType {
    int getOdinUserType();
}
