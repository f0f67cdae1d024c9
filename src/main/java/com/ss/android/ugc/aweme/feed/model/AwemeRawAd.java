package com.ss.android.ugc.aweme.feed.model;

import java.io.Serializable;

/**
 * Raw ad data of an Aweme, parsed from the raw_ad_data JSON text.
 */
public class AwemeRawAd implements Serializable {
}
