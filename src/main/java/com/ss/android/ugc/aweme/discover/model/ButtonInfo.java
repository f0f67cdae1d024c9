package com.ss.android.ugc.aweme.discover.model;

import java.io.Serializable;

/**
 * The button a discover card shows.
 */
public class ButtonInfo implements Serializable {
}
