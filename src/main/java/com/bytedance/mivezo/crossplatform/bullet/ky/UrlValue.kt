package com.bytedance.mivezo.crossplatform.bullet.ky

/**
 * The app's web kit settings service: the app keeps the kit's defaults.
 */
class UrlValue : com.bytedance.ies.bullet.kit.web.c.b_2
