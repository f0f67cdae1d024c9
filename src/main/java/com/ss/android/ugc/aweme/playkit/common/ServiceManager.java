package com.ss.android.ugc.aweme.playkit.common;

public class ServiceManager {
}
