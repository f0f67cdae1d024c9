package com.ss.android.ugc.aweme.commercialize.model;

import java.io.Serializable;

/**
 * Link ad data of an Aweme, parsed from the link_ad_data JSON text.
 */
public class CommerceAdInfo implements Serializable {
}
