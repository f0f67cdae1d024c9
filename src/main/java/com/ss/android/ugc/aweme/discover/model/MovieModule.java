package com.ss.android.ugc.aweme.discover.model;

import java.io.Serializable;

/**
 * The movie module a movie source belongs to.
 */
public class MovieModule implements Serializable {
}
