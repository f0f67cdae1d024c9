package com.bytedance.mivezo.gallery.api

/**
 * Listens to the gallery on behalf of an ImageViewTransition's view.
 */
interface ImageViewListener
