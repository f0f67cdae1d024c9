package com.ss.android.ugc.aweme.discover.model;

import java.io.Serializable;

/**
 * A long-video tag of a movie source.
 */
public class LvideoTag implements Serializable {
}
