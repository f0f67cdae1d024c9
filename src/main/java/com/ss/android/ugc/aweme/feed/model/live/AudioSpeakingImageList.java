package com.ss.android.ugc.aweme.feed.model.live;

import java.io.Serializable;

/**
 * The images a voice live theme shows while someone speaks.
 */
public class AudioSpeakingImageList implements Serializable {
}
