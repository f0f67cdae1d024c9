/*
 * Exposes the shared DefaultIdlePreloader to Java callers as a static get().
 */
@file:JvmName("IdlePreloaderProvider")

package com.ss.android.ugc.aweme.video.preload.api

fun get(): IdlePreloader.DefaultIdlePreloader {
    return IdlePreloader.DefaultIdlePreloader
}
