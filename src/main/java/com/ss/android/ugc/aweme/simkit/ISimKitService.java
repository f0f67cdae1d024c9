package com.ss.android.ugc.aweme.simkit;

public interface ISimKitService {
}
