package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

public class BitrateSelectorManager {
}
