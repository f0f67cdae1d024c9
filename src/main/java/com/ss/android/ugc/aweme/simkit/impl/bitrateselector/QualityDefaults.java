/*
 * Holds the quality level the selector classes compare against; it starts at 1.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

public class QualityDefaults {
    private static int quality = 1;

    public static int getQuality() {
        return quality;
    }
}
