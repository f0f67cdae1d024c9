/*
 * Empty serializable model type that declares no fields or methods.
 */
package com.ss.android.ugc.aweme.feed.model.live.vs;

import java.io.Serializable;

public class LiveUser implements Serializable {
}
