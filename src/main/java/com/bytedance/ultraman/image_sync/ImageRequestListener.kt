package com.bytedance.ultraman.image_sync

/** Request listener handed to the image loader at set-up. */
class ImageRequestListener
