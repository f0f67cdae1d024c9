package com.bytedance.ies.bullet.core.kit

/**
 * A kit: one way of rendering a page (web, Lynx, ...).
 */
interface IKit
