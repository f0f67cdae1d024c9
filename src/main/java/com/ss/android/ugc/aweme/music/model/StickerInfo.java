/*
 * Empty serializable model type that declares no fields or methods.
 */
package com.ss.android.ugc.aweme.music.model;

import java.io.Serializable;

public class StickerInfo implements Serializable {
}
