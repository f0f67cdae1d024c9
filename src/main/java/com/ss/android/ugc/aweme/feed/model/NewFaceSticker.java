package com.ss.android.ugc.aweme.feed.model;

import java.io.Serializable;

/**
 * One sticker of a new sticker list.
 */
public class NewFaceSticker implements Serializable {
}
