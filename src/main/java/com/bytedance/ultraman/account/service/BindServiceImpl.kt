/*
 * Declares no members of its own, so it uses IBindService's defaults.
 */
package com.bytedance.ultraman.account.service

import com.bytedance.mivezo.account.api.IBindService

class BindServiceImpl : IBindService
