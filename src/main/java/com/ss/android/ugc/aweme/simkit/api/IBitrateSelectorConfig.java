package com.ss.android.ugc.aweme.simkit.api;

public interface IBitrateSelectorConfig {
}
