package com.ss.android.ugc.aweme.discover.model;

import java.io.Serializable;

/**
 * The movie a discover card is about.
 */
public class MovieInfo implements Serializable {
}
