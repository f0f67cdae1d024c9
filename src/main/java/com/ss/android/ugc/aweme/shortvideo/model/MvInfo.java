/*
 * A serializable model with no fields, so it carries no data.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import java.io.Serializable;

public class MvInfo implements Serializable {
}
