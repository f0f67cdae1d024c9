/*
 * One-method contract whose implementations answer a single yes-or-no enabled check.
 */
package com.bytedance.ultraman.crossplatform.bullet

interface BulletEnabledChecker {
    fun isEnabled(): Boolean
}
