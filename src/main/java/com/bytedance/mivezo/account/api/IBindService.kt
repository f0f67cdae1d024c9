package com.bytedance.mivezo.account.api

/**
 * Binding other accounts to the signed-in one. The app offers no binding yet.
 */
interface IBindService
