package com.bytedance.ies.bullet.service.schema.convert

/**
 * Something schema parameters are read from or written to (a uri, a bundle, a map).
 */
interface BuilderSource
